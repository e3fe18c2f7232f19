/*
 * Serializable placeholder for contact and content info, with an optional cause. It reports itself
 * as disabled, non-default and obsolete, with an obsolete channel type, no defaults, no label and
 * no items.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2ChannelContactObsolete(val cause: M2ObsoleteCause? = null) : M2ChannelContactInfo, M2ChannelContentInfo {
    override val isEnabled: Boolean
        get() = false
    override val isDefault: Boolean
        get() = false
    @Deprecated("")
    override val isObsolete: Boolean
        get() = true
    /**
     * A new ChannelTypeObsolete is built on each read.
     */
    override val channelType: ChannelType
        get() = ChannelTypeObsolete()
    @Deprecated("")
    override fun isAvailable(arena: ArenaManager?): Boolean = false
    override val channelDefaults: ChannelSpecificDefaults?
        get() = null
    @Deprecated("")
    override fun getContactLabel(context: ContactInfoContext): String? = null
    /**
     * Returns null rather than the interface's empty-list default.
     */
    @Deprecated("")
    override fun getItems(arena: ArenaManager?): List<PredefinedMention>? = null
}
