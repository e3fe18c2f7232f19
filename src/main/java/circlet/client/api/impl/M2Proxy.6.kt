package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MarkAsUnreadResponse
import circlet.client.api.MessagesWithGapsReadingResult
import circlet.client.api.ResolvedMentionPattern
import circlet.client.api.mc.ChatMessage
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import java.util.ArrayList

// Client-side proxy for the M2 API: every call runs through the decorator and is sent to the
// "M2" service as a JSON object.
internal class M2Proxy(val apiService: ApiService, val apiDecorator: ApiDecorator) : M2 {

    override suspend fun archiveChannel(channel: ChannelIdentifier.Id) {
        apiDecorator.decorate {
            // Passing false means decimal values are not normalized when numeric nodes are
            // created.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.putPOJO("channel", channel)
            val wrapper = JsonObjectWrapper(node)
            // call is used because no result is read back, unlike the callForResult methods below.
            apiService.call("M2", "archiveChannel", wrapper, true)
        }
    }

    override suspend fun subscribers2(
        batchInfo: BatchInfo, query: String, channel: ChannelIdentifier.Id, limit: Int?
    ): Batch<*> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("query", query)
            // A null limit is stored as an explicit JSON null, not left out of the object.
            context.node.put("limit", limit)
            context.node.putPOJO("batchInfo", batchInfo)
            context.node.putPOJO("channel", channel)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "subscribers2", wrapper, true) { response ->
                objectMapper.convertValue(response, Batch::class.java)
            }
        }
    }

    override suspend fun resolvedMentionPatterns(): List<ResolvedMentionPattern> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            // No argument is sent: the JSON object stays empty, and the builder context built
            // above it is discarded.
            apiService.callForResult("M2", "resolvedMentionPatterns", wrapper, true) { response ->
                objectMapper.convertValue(response, object : TypeReference<List<ResolvedMentionPattern>>() {})
            }
        }
    }

    override suspend fun markMessageAsUnread(messageId: String): MarkAsUnreadResponse {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("messageId", messageId)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "markMessageAsUnread", wrapper, true) { response ->
                objectMapper.convertValue(response, MarkAsUnreadResponse::class.java)
            }
        }
    }

    override suspend fun resolveA2PChannel(application: String): Ref<M2ChannelRecord> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("application", application)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "resolveA2PChannel", wrapper, true) { response ->
                objectMapper.convertValue(response, object : TypeReference<Ref<M2ChannelRecord>>() {})
            }
        }
    }

    override suspend fun readMessagesWithGaps(channel: String, ranges: ArrayList<*>): MessagesWithGapsReadingResult {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("channel", channel)
            // The raw list is handed to Jackson as a POJO, so its elements are serialized by their
            // runtime type when the request is written.
            context.node.putPOJO("ranges", ranges)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "readMessagesWithGaps", wrapper, true) { response ->
                objectMapper.convertValue(response, MessagesWithGapsReadingResult::class.java)
            }
        }
    }

    override suspend fun alterPostponedMessage(
        messageId: String, mdText: ChatMessage.Text, mentions: ArrayList<*>, time: KotlinXDateTime
    ): Ref<*> {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("messageId", messageId)
            context.node.putPOJO("time", time)
            context.node.putPOJO("mdText", mdText)
            context.node.putPOJO("mentions", mentions)
            val wrapper = JsonObjectWrapper(node)
            apiService.callForResult("M2", "alterPostponedMessage", wrapper, true) { response ->
                objectMapper.convertValue(response, Ref::class.java)
            }
        }
    }

    override suspend fun reorderGroups(groupOrder: List<String>) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            // The array is built from the same factory as the enclosing object, so both share one
            // node configuration.
            val array = ArrayNode(arrayFactory)
            // The array is attached before it is filled; later adds show up in the request because
            // the object holds the same node.
            context.node.Y("groupOrder", array)
            val arrayContext = JsonArrayBuilderContext(array, arrayFactory, context.objectMapper)
            // Groups are sent in list order and duplicates are kept; an empty list sends an empty
            // array.
            for (group in groupOrder) {
                arrayContext.add(group)
            }
            val wrapper = JsonObjectWrapper(node)
            apiService.call("M2", "reorderGroups", wrapper, true)
        }
    }

    override suspend fun applyModifications(channelId: String, modifications: ArrayList<*>) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.node.put("channelId", channelId)
            // Modifications are sent in their list order.
            context.node.putPOJO("modifications", modifications)
            val wrapper = JsonObjectWrapper(node)
            apiService.call("M2", "applyModifications", wrapper, true)
        }
    }
}
