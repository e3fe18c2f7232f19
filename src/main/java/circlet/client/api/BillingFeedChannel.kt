/*
 * Serializable billing feed channel that reports fixed values: never enabled or default, always
 * obsolete and available, with channelType a new BillingFeed on each read and channelDefaults
 * taken from the constructor. The deprecated contact members return a constant label and null
 * items and ignore their manager and context arguments.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class BillingFeedChannel(
    val notificationDefaults: ChannelSpecificDefaults?
) : M2ChannelContentInfo, M2ChannelContactInfo {
    override val isEnabled: Boolean get() = false
    override val channelDefaults: ChannelSpecificDefaults? get() = notificationDefaults
    override val isDefault: Boolean get() = false
    override val channelType: ChannelType get() = BillingFeed()

    @Deprecated("obsolete")
    override val isObsolete: Boolean get() = true

    @Deprecated("obsolete")
    override fun getContactLabel(context: ContactInfoContext): String = "Space Billing"

    @Deprecated("obsolete")
    override fun isAvailable(manager: ArenaManager?): Boolean = true

    @Deprecated("obsolete")
    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? = null
}
