/*
 * Builds a ProfilePermissionContextIdentifier from a JSON object whose required "profile" entry is
 * handed to parseProfileIdentifier, with no registry lookup.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfilePermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProfilePermissionContextIdentifier(reader: JsonElement, context: CallContext): ProfilePermissionContextIdentifier {
    val json = reader as JsonObject
    // A missing "profile" entry makes the !! throw a NullPointerException.
    return ProfilePermissionContextIdentifier(
        profile = getElement("profile", json)!!.let { parseProfileIdentifier(it) }
    )
}
