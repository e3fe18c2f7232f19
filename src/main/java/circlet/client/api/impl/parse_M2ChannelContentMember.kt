/*
 * Reads an M2ChannelContentMember: the member as a TD_MemberProfile ref, the channel's
 * notification defaults, and an optional team-membership ref.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_M2ChannelContentMember(reader: JsonElement, context: CallContext): M2ChannelContentMember {
    val json = reader as JsonObject
    // member and notificationDefaults must be present, or !! throws. memberTeams is null when
    // absent and otherwise a single ProfileMembershipRecord ref, not a list. The defaults are
    // parsed directly as a ChannelSpecificDefaults object rather than through deserializeRef.
    return M2ChannelContentMember(
        member = getElement("member", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        notificationDefaults = getElement("notificationDefaults", json)!!.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! },
        memberTeams = getElement("memberTeams", json)?.let { context.registry.deserializeRef<ProfileMembershipRecord>(it, context) { el, c -> c.registry.deserialize<ProfileMembershipRecord>(el.asObject(), c, "ProfileMembershipRecord")!! }!! }
    )
}
