/*
 * Builds a ProfilePermissionTarget by passing the required "profile" entry of a JSON object to
 * parseProfileIdentifier.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfilePermissionTarget
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProfilePermissionTarget(reader: JsonElement, context: CallContext): ProfilePermissionTarget {
    val json = reader as JsonObject
    // An absent "profile" entry throws at the !! instead of giving null.
    return ProfilePermissionTarget(
        profile = getElement("profile", json)!!.let { parseProfileIdentifier(it) }
    )
}
