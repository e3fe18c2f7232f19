/*
 * Builds a CProductVersion from required displayName text and a required build read as a long. It
 * does not suspend and takes no CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.CProductVersion
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parse_CProductVersion(reader: JsonElement): CProductVersion {
    val json = reader as JsonObject
    return CProductVersion(
        displayName = getElement("displayName", json)!!.asValue().asText2(),
        build = getElement("build", json)!!.asValue().asLong()
    )
}
