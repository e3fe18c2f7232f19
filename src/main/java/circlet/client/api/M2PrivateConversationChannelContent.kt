/*
 * Describes a private conversation channel as serializable content, reporting the conversation
 * channel type, its optional notification defaults and a contact label built from the subject or,
 * failing that, the members.
 */
package circlet.client.api

import circlet.common.Mention
import circlet.common.PredefinedMention
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2PrivateConversationChannelContent(
    val channelId: String,
    val subject: String?,
    val members: List<Ref<TD_MemberProfile>>,
    val notificationDefaults: ChannelSpecificDefaults?
) : M2ChannelContentInfo, M2ChannelContactInfo {
    // A blank subject falls back to the members' names
    @Deprecated("")
    override fun getContactLabel(context: ContactInfoContext): String =
        subject?.takeIf(String::isNotBlank) ?: members.participantNames(context)

    override val channelType: ChannelType
        get() = ChannelTypeConversation()

    override val channelDefaults: ChannelSpecificDefaults?
        get() = notificationDefaults

    /**
     * Deprecated members report the channel as unavailable and obsolete whatever manager is
     * passed, including null.
     */
    @Deprecated("")
    override fun isAvailable(manager: ArenaManager?): Boolean = false

    @Deprecated("")
    override val isObsolete: Boolean
        get() = true

    override val isEnabled: Boolean
        get() = true

    /**
     * Offers the here and channel predefined mentions, in that order, without consulting the
     * manager.
     */
    @Deprecated("")
    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? = listOf(Mention.HERE, Mention.CHANNEL)

    override val isDefault: Boolean
        get() = true
}
