/*
 * Reads a version number from a JSON object; the version key is required and is read as a Long, so
 * a missing key throws.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.settings.VersionInfo
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_VersionInfo(reader: JsonElement, context: CallContext): VersionInfo {
    val json = reader as JsonObject
    return VersionInfo(
        version = getElement("version", json)!!.let { it.asValue().asLong() }
    )
}
