/*
 * Parses a ProfileEvent made of a KMetaMod meta object and a member profile reference, both of
 * which are required.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.subscriptions.ProfileEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProfileEvent(reader: JsonElement, context: CallContext): ProfileEvent {
    val json = reader as JsonObject
    // meta must be an object that the registry deserializes directly. member goes through
    // deserializeRef, with a TD_MemberProfile lambda as the path for a full object.
    return ProfileEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        member = getElement("member", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
