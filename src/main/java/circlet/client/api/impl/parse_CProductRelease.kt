/*
 * Builds a CProductRelease from four required keys. version goes to parse_CProductVersion and
 * unstable is read as a boolean. releaseDate is read with asDateValue and converted by
 * toKotlinXDate, and whatsNewLink is read as text.
 */
package circlet.client.api.impl

import circlet.client.api.CProductRelease
import circlet.client.api.CProductVersion
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_CProductRelease(reader: JsonElement, context: CallContext): CProductRelease {
    val json = reader as JsonObject
    // Fields are read in constructor order, so a malformed version fails before the later keys are
    // looked at.
    return CProductRelease(
        version = getElement("version", json)!!.let { parse_CProductVersion(it) },
        unstable = getElement("unstable", json)!!.let { it.asValue().asBoolean() },
        releaseDate = getElement("releaseDate", json)!!.let { it.asDateValue().toKotlinXDate() },
        whatsNewLink = getElement("whatsNewLink", json)!!.let { it.asValue().asText() }
    )
}
