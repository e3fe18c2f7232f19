package circlet.client.api.impl

import circlet.client.api.M2
import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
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
 * Client-side implementation of M2 that builds each request as a JSON object and sends it through
 * apiService under service id "M2", wrapping every call in apiDecorator.decorate.
 */
internal class M2Proxy(
    val apiService: ApiService,
    val apiDecorator: ApiDecorator
) : M2 {

    override suspend fun savedMessages(
        batchInfo: BatchInfo,
        textFilter: String?,
        labelsFilter: List<String>?,
        authorsFilter: List<String>?
    ): Batch<Ref<SavedMessage>> {
        return apiDecorator.decorate {
            // The flag check runs before any JSON is built, so a missing ChannelBookmarks flag
            // fails the call without sending a request.
            requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.value("batchInfo")
            val batchInfoFactory = batchInfoValue.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            // batchInfo is written into its own child node, which is attached under "batchInfo"
            // only after it is fully filled.
            serializeBatchInfo(
                batchInfo,
                JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.objectMapper),
                apiService.serializationRegistry
            )
            batchInfoValue.setter(batchInfoNode)
            // Every filter needs the BookmarksFiltering flag
            textFilter?.let {
                // The check runs only when this filter is non-null, so a call with all filters
                // null never needs BookmarksFiltering.
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                context.put("textFilter", textFilter)
            }
            // An empty list still sends an empty "labelsFilter" array; only null omits the key.
            labelsFilter?.let {
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                val labelsNode = ArrayNode(context.factory)
                // The array node is attached before its elements are added, so the later adds land
                // in the request body.
                context.node.Y("labelsFilter", labelsNode)
                val labelsContext = JsonArrayBuilderContext(labelsNode, context.factory, context.objectMapper)
                labelsFilter.forEach { labelsContext.add(it) }
            }
            authorsFilter?.let {
                requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
                val authorsNode = ArrayNode(context.factory)
                context.node.Y("authorsFilter", authorsNode)
                val authorsContext = JsonArrayBuilderContext(authorsNode, context.factory, context.objectMapper)
                authorsFilter.forEach { authorsContext.add(it) }
            }
            // Non-null defaults are requested; the response is turned into a batch of
            // saved-message refs by parseSavedMessagesBatch.
            apiService.callNotNullDefaults(
                serviceId = "M2",
                functionId = "savedMessages",
                requestBody = JsonObjectWrapper(node),
                authorized = true,
                returnTransform = { json -> parseSavedMessagesBatch(json) }
            )
        }
    }

    override suspend fun changeSavedMessageLabelColor(labelId: String, color: String) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("labelId", labelId)
            context.put("color", color)
            apiService.callNotNullDefaults(
                serviceId = "M2",
                functionId = "changeSavedMessageLabelColor",
                requestBody = JsonObjectWrapper(node),
                authorized = true,
                returnTransform = { }
            )
        }
    }

    override suspend fun readChannel(channelId: String, time: KotlinXDateTime) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("channelId", channelId)
            // The time is sent as its string form rather than as a JSON date.
            context.put("time", time.toString())
            apiService.callNotNullDefaults(
                serviceId = "M2",
                functionId = "readChannel",
                requestBody = JsonObjectWrapper(node),
                authorized = true,
                returnTransform = { }
            )
        }
    }
}
