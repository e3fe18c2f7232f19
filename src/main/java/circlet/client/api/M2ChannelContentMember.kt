/*
 * Describes channel content and contact for a direct conversation with one member. It is obsolete
 * but enabled and default, and its channel type is P2P. Availability and the label both depend on
 * resolving the member reference.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2ChannelContentMember(
    val member: Ref<TD_MemberProfile>,
    val notificationDefaults: ChannelSpecificDefaults,
    val memberTeams: Ref<ProfileMembershipRecord>?
) : M2ChannelContentInfo, M2ChannelContactInfo {
    override val isObsolete: Boolean
        get() = true

    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? {
        return null
    }

    override val isEnabled: Boolean
        get() = true
    override val isDefault: Boolean
        get() = true

    override val channelDefaults: ChannelSpecificDefaults
        get() = notificationDefaults

    override fun isAvailable(manager: ArenaManager?): Boolean {
        // True only when the member resolves and its notAMember flag is set. An unresolved member
        // gives false.
        return member.resolveOrNull(manager)?.notAMember ?: false
    }

    override fun getContactLabel(context: ContactInfoContext): String? {
        // Uses the context's resolver and strict resolve, then the profile's display name.
        return member.resolve(context.resolver).getDisplayName()
    }

    override val channelType: ChannelType
        get() = ChannelTypeP2P()
}
