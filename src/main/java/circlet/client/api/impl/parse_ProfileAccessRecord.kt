/*
 * Reads a ProfileAccessRecord with a required id and arenaId, plus an optional accessAllowed and
 * lastAccessTime that stay null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileAccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTimeImpl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_ProfileAccessRecord(reader: JsonElement, context: CallContext): ProfileAccessRecord {
    val json = reader as JsonObject
    // lastAccessTime calls asLong on the element itself, without asValue, and turns the number
    // into a date-time through toKotlinXDateTime. accessAllowed is read through
    // asValue().asBoolean().
    return ProfileAccessRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        accessAllowed = getElement("accessAllowed", json)?.let { it.asValue().asBoolean() },
        lastAccessTime = getElement("lastAccessTime", json)?.let { it.asLong().toKotlinXDateTime() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
