/*
 * One channel type's unread status, stored as a record; its type name is its arena id, and
 * archiving counts as deletion.
 */
package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Unread status summed over all channels of one channel type.
 */
@ApiSerializable
data class ChannelTypeUnreadStatusRecord(
    val channelType: circlet.client.api.ChannelType,
    val status: M2UnreadStatus,
    override val id: String,
    override val archived: Boolean,
    override val arenaId: CImplicitArenaId
) : ARecord {
    override val optionalName: String? get() = null
    override val typeName: CArenaId get() = arenaId
    /**
     * An archived record reports itself as deleted.
     */
    override val isDeleted: Boolean get() = archived
}
