/*
 * Describes a news-feed channel as both content and contact info, holding optional notification
 * defaults and a reply flag. It is never obsolete or enabled, is always available and offers no
 * mentions.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class SpaceNewsFeedChannel(
        val notificationDefaults: ChannelSpecificDefaults?,
        val supportReplies: Boolean?
) : M2ChannelContentInfo, M2ChannelContactInfo {
    override val isObsolete: Boolean get() = false

    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? = null

    override val isEnabled: Boolean get() = false

    /**
     * A null supportReplies counts as false, so this is default only when it is true.
     */
    override val isDefault: Boolean get() = supportReplies ?: false

    override fun getContactLabel(context: ContactInfoContext): String = "JetBrains Space"

    override val channelType: ChannelType get() = SpaceNewsFeed()

    override val channelDefaults: ChannelSpecificDefaults? get() = notificationDefaults

    override fun isAvailable(manager: ArenaManager?): Boolean = true
}
