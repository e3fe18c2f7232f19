package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelMessageId
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.M2
import circlet.client.api.ResolvedMention
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Implements M2 by building a fresh JSON request object on every call and sending it through
 * apiService; each call runs inside apiDecorator.decorate, and no request state is shared between
 * calls.
 */
internal class M2Proxy(
    val apiService: ApiService,
    val apiDecorator: ApiDecorator
) : M2 {
    override suspend fun sendMessageWithAttachments(tag: String, version: Long, clientTag: String?, channel: String, text: String, attachments: List<Attachment>): Unit {
        return apiDecorator.decorate {
            // A new Jackson node factory per call keeps request trees independent; false turns off
            // exact BigDecimal handling, which these requests never use since they carry no
            // decimals.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("tag", tag)
            context.putLong("version", version)
            // A null clientTag leaves the key out entirely rather than sending a JSON null.
            clientTag?.let { context.putString("clientTag", it) }
            context.putString("channel", channel)
            context.putString("text", text)
            val attachmentsNode = ArrayNode(context.factory)
            // attaches the array to the request object before it is filled
            context.node.Y("attachments", attachmentsNode)
            val attachmentsContext = JsonArrayBuilderContext(attachmentsNode, context.factory, context.mapper)
            for (attachment in attachments) {
                // addValue reserves the next array slot, so attachments keep their list order; an
                // empty list still sends an empty "attachments" array.
                val valueContext = attachmentsContext.addValue()
                val attachmentNode = ObjectNode(valueContext.factory)
                serializeAttachment(attachment, JsonBuilderContext(attachmentNode, valueContext.factory, valueContext.mapper), apiService.registry)
                // The slot is filled only after serializeAttachment has populated attachmentNode,
                // so the array never holds a half-built element.
                valueContext.setter(attachmentNode)
            }
            apiService.call("M2", "postDraft", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val mentionsNode = ArrayNode(context.factory)
            // The empty array is attached before it is filled, so an empty mentions list is still
            // sent as "mentions": [].
            context.node.Y("mentions", mentionsNode)
            val mentionsContext = JsonArrayBuilderContext(mentionsNode, context.factory, context.mapper)
            for (mention in mentions) {
                mentionsContext.addString(mention)
            }
            // The response is decoded inside the callback with the same registry used for
            // requests, so the caller only ever sees parsed ResolvedMention values.
            apiService.callForResult("M2", "resolveMentions", JsonObjectWrapper(node), true) { json ->
                parseResolvedMentions(json, apiService.registry)
            }
        }
    }

    override suspend fun hideMessage(id: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId): Unit {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            // Nested objects are attached first and then filled through a child context that
            // shares this factory and mapper.
            context.node.Y("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.registry)
            val messageIdNode = ObjectNode(context.factory)
            context.node.Y("messageId", messageIdNode)
            serializeChatMessageIdentifier(messageId, JsonBuilderContext(messageIdNode, context.factory, context.mapper), apiService.registry)
            apiService.call("M2", "addSavedMessage", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun listChannelUnreads(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelMessageId> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            context.node.Y("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.registry)
            val infoNode = ObjectNode(context.factory)
            context.node.Y("info", infoNode)
            serializeBatchInfo(info, JsonBuilderContext(infoNode, context.factory, context.mapper), apiService.registry)
            // The body has the same id-plus-info shape as listChannelFiles, and both responses are
            // parsed as a Batch of ChannelMessageId.
            apiService.callForResult("M2", "videos", JsonObjectWrapper(node), true) { json ->
                parseChannelMessageIdBatch(json, apiService.registry)
            }
        }
    }

    override suspend fun markChannelRead(channelId: String): Unit {
        return apiDecorator.decorate {
            // The flag check runs before any JSON is built, so no request is sent when
            // ChannelBookmarks is unavailable.
            requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", channelId)
            apiService.call("M2", "removeSavedMessageLabel", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun listChannelFiles(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelMessageId> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            context.node.Y("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.registry)
            val infoNode = ObjectNode(context.factory)
            context.node.Y("info", infoNode)
            serializeBatchInfo(info, JsonBuilderContext(infoNode, context.factory, context.mapper), apiService.registry)
            apiService.callForResult("M2", "links", JsonObjectWrapper(node), true) { json ->
                parseChannelMessageIdBatch(json, apiService.registry)
            }
        }
    }

    override suspend fun joinChannel(id: ChannelIdentifier.Id): Unit {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val idNode = ObjectNode(context.factory)
            context.node.Y("id", idNode)
            serializeChannelIdentifier(id, JsonBuilderContext(idNode, context.factory, context.mapper), apiService.registry)
            apiService.call("M2", "restoreArchivedChannel", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean): Unit {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The enabled argument is sent unchanged under the key "hide".
            context.putBoolean("hide", enabled)
            apiService.call("M2", "hideTabLabels", JsonObjectWrapper(node), true)
        }
    }
}
