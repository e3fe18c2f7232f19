/*
 * Reads a ProfileListCFValue whose required profiles array lists references to member profiles.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileListCFValue(reader: JsonElement, context: CallContext): ProfileListCFValue {
    val json = reader as JsonObject
    // Every element is resolved by deserializeRef with a TD_MemberProfile lambda. A null for any
    // element throws, so one bad entry fails the whole parse.
    return ProfileListCFValue(
        profiles = getElement("profiles", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } }
    )
}
