package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

/**
 * A news-feed channel that is always available but never enabled, with no items, and that is never
 * obsolete.
 */
@ApiSerializable
data class SpaceNewsFeedChannel(
        val notificationDefaults: ChannelSpecificDefaults?,
        val supportReplies: Boolean?
) : M2ChannelContentInfo, M2ChannelContactInfo {
    override fun isObsolete(): Boolean = false

    override fun getItems(manager: ArenaManager?): List<Any>? = null

    override fun isEnabled(): Boolean = false

    /**
     * Unset supportReplies counts as not default.
     */
    override fun isDefault(): Boolean = supportReplies ?: false

    override fun getContactLabel(context: ContactInfoContext): String = "JetBrains Space"

    override fun getChannelType(): ChannelType = SpaceNewsFeed()

    override fun getChannelDefaults(): ChannelSpecificDefaults? = notificationDefaults

    override fun isAvailable(manager: ArenaManager?): Boolean = true
}
