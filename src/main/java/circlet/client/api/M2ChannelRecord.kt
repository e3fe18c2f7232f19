/*
 * Stores a channel record: its contact, message count, last message, participants and archive
 * state. It has no parent id.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class M2ChannelRecord(
    override val arenaId: String,
    override val id: String,
    val contact: M2ChannelContact,
    val totalMessages: Int,
    val lastMessage: MessageInfo?,
    val participants: List<ChannelParticipant>?,
    val channelArchived: Boolean?,
    override val archived: Boolean
) : ARecord {

    override val parentId: String?
        get() = null

    /**
     * Mirrors archived only; channelArchived plays no part.
     */
    val isArchived: Boolean
        get() = archived
}
