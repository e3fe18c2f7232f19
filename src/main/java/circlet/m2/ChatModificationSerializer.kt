package circlet.m2

import circlet.client.api.ChatModification
import circlet.client.api.chat.ChannelKey
import circlet.client.api.impl.parse_ChatModification
import circlet.client.api.impl.serializeChatModification
import circlet.m2.attachments.LoadingAttachment
import circlet.platform.client.KCircletClient
import circlet.platform.client.createCallContext
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueuePersistence
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Stores a channel's queue of unsent chat modifications (new, edited, published messages) per
 * channel key, in the client's persistence, as the API's own JSON form of ChatModification.
 */
object ChatModificationSerializer {

    /**
     * [attachments] is the caller's map of attachments still uploading; uploads are not stored, so
     * the stored queue does not read or write it.
     */
    suspend fun persistence(
        client: KCircletClient,
        key: ChannelKey,
        attachments: MutableMap<String, LoadingAttachment>?
    ): ModificationQueuePersistence<ChatModification> {
        return ModificationQueue.createPersistence<ChatModification>(
            client.persistence.substorage("m2/modifications/$key"),
            { modification -> serialize(client, modification) },
            { element -> parse_ChatModification(element, client.createCallContext()) }
        )
    }

    suspend fun createPersistence(
        client: KCircletClient,
        key: ChannelKey,
        attachments: MutableMap<String, LoadingAttachment>?
    ): ModificationQueuePersistence<ChatModification> = persistence(client, key, attachments)

    private fun serialize(client: KCircletClient, modification: ChatModification): JsonElement {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        serializeChatModification(
            modification,
            JsonBuilderContext(node, factory, objectMapper),
            client.apiService.serializationRegistry
        )
        return JsonObjectWrapper(node)
    }
}
