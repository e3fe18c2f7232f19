/*
 * Reads a ProfileCFValue whose single optional profileRef points to a TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.type.ProfileCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProfileCFValue(reader: JsonElement, context: CallContext): ProfileCFValue {
    val json = reader as JsonObject
    // An absent key yields null. A present key throws at !! if deserializeRef or its fallback
    // lambda returns null.
    return ProfileCFValue(
        profileRef = getElement("profileRef", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
