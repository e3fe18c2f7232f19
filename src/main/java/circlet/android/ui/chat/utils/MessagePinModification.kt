/*
 * Boolean modification of a message's pinned flag within one channel, keyed
 * "message-pin-<channelId>". It sends the change through the M2 API and builds local
 * ChannelItemRecord values from the record resolved in the channel's item arena.
 */
package circlet.android.ui.chat.utils

import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.impl.asM2
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

internal class MessagePinModification(val channelId: String, chatArena: ClientArena, client: KCircletClient, lifetime: Lifetime, coroutineContext: CoroutineContext) :
    BooleanModification<ChannelItemRecord>("message-pin-$channelId", chatArena, client, lifetime, coroutineContext) {

    override suspend fun updateItem(itemId: String, itemPrevVal: Boolean) {
        // The channel is addressed by its plain id and the message by its internal id, both used
        // as given.
        M2Ex(client.apiService.asM2()).setMessagePinned(ChannelIdentifier.Id(channelId), ChatMessageIdentifier.InternalId(itemId), itemPrevVal)
    }

    override fun fetchRecord(itemId: String, itemNewVal: Boolean, lifetime: Lifetime): ChannelItemRecord {
        val record = resolveRecord(itemId, lifetime)
        // Copies every field of the resolved record positionally and puts itemNewVal in the slot
        // after edited. The argument order must match the ChannelItemRecord constructor, or values
        // land in the wrong fields.
        return ChannelItemRecord(
            record.text,
            record.details,
            record.author,
            record.created,
            record.time,
            record.reactions,
            record.thread,
            record.projectedItem,
            record.attachments,
            record.externalId,
            record.pending,
            record.arenaId,
            record.id,
            record.archived,
            record.temporaryId,
            record.edited,
            itemNewVal,
            record.suggestedParticipants,
            record.mentions,
            record.channelId,
            record.importerAppId
        )
    }

    override fun resolveItem(itemId: String, lifetime: Lifetime): ChannelItemRecord {
        return resolveRecord(itemId, lifetime)
    }

    fun resolveRecord(itemId: String, lifetime: Lifetime): ChannelItemRecord {
        // Items are looked up in the arena named "m2-items_<channelId>" of the client's arena
        // manager; fetchRecord and resolveItem both resolve through this method.
        val ref = Ref<ChannelItemRecord>(itemId, "m2-items_$channelId", client.arenaManager)
        return ref.resolveOrThrow()
    }

}
