/*
 * Describes a named private channel that is both content and contact. It is not obsolete, always
 * available and disabled. Whether it is default follows canHaveThreads. The label is the stored
 * name, and the notification defaults may be null.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
public data class M2ChannelContentNamedPrivateChannel(
    val name: String,
    val notificationDefaults: ChannelSpecificDefaults?,
    val canHaveThreads: Boolean,
    val color: PrivateFeedColor?,
    val icon: String?
) : M2ChannelContentInfo, M2ChannelContactInfo {
    override val isObsolete: Boolean
        get() = false

    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? {
        return null
    }

    override val isEnabled: Boolean
        get() = false
    /**
     * A channel that can have threads reports itself as default; otherwise it does not.
     */
    override val isDefault: Boolean
        get() = canHaveThreads

    override val channelDefaults: ChannelSpecificDefaults?
        get() = notificationDefaults

    override fun isAvailable(manager: ArenaManager?): Boolean {
        return true
    }

    /**
     * Narrows the inherited nullable return type to a non-null String.
     */
    override fun getContactLabel(context: ContactInfoContext): String {
        return name
    }

    override val channelType: ChannelType
        get() = ChannelTypeNamedPrivate()
}
