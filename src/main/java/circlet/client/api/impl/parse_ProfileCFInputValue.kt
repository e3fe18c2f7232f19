/*
 * Builds a ProfileCFInputValue that holds an optional profile identifier.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProfileCFInputValue(reader: JsonElement, context: CallContext): ProfileCFInputValue {
    val json = reader as JsonObject
    // parseProfileIdentifier receives the raw element. An absent profile key leaves profile null
    // instead of failing.
    return ProfileCFInputValue(
        profile = getElement("profile", json)?.let { parseProfileIdentifier(it) }
    )
}
