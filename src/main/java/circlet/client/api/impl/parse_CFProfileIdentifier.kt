/*
 * Builds a CFProfileIdentifier from the required profile key, passing the raw element to
 * parseProfileIdentifier rather than to the registry. The context is not used.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CFProfileIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_CFProfileIdentifier(reader: JsonElement, context: CallContext): CFProfileIdentifier {
    val json = reader as JsonObject
    return CFProfileIdentifier(
        profile = getElement("profile", json)!!.let { parseProfileIdentifier(it) }
    )
}
