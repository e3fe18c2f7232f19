/*
 * Records the pinned messages of one channel as an extension record of that channel, with value
 * equality over all six fields. The channel reference is kept out of the HTTP API by its
 * annotation, while the messages list is exposed through HttpApiName.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChannelPinnedMessages(
    @NotHttpApi
    val channel: Ref<M2ChannelRecord>,
    @HttpApiName
    val messages: List<Ref<ChannelItemRecord>>?,
    override val id: String,
    override val archived: Boolean,
    override val temporaryId: String?,
    override val arenaId: String
) : ExtRecord<M2ChannelRecord> {
    override fun toString(): String =
        "ChannelPinnedMessages(channel=$channel, messages=$messages, id=$id, archived=$archived, temporaryId=$temporaryId, arenaId=$arenaId)"

    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + (messages?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        // archived mixes in as 1 or 0 so the Boolean feeds the 31-based hash.
        result = 31 * result + (if (archived) 1 else 0)
        result = 31 * result + (temporaryId?.hashCode() ?: 0)
        result = 31 * result + arenaId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelPinnedMessages) return false
        if (channel != other.channel) return false
        if (messages != other.messages) return false
        if (id != other.id) return false
        if (archived != other.archived) return false
        if (temporaryId != other.temporaryId) return false
        if (arenaId != other.arenaId) return false
        return true
    }
}
