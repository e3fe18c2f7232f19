/*
 * Serializable contract for channel contact details: enabled and default flags, a channel type and
 * optional defaults, plus deprecated lookups.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
interface M2ChannelContactInfo {
    val isEnabled: Boolean
    val isDefault: Boolean
    val channelType: ChannelType
    val channelDefaults: ChannelSpecificDefaults?
    @Deprecated("")
    fun isAvailable(arena: ArenaManager?): Boolean
    /**
     * This is the only member with a body, so implementers may keep the empty-list default.
     */
    @Deprecated("")
    fun getItems(arena: ArenaManager?): List<PredefinedMention>? = emptyList()
    @Deprecated("")
    fun getContactLabel(context: ContactInfoContext): String?
    @Deprecated("")
    val isObsolete: Boolean
}
