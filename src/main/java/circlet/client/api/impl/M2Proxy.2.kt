package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each method puts its arguments in one JSON object and calls service "M2" under the method's own
 * name, inside apiDecorator.decorate, with includeProfile set.
 */
class M2Proxy(
    private val apiService: ApiService,
    private val apiDecorator: ApiDecorator
) : M2 {
    override suspend fun restoreArchivedChannel(channelId: ChannelIdentifier?) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val `$instance` = JsonBuilderContext(node, factory, objectMapper)
            run {
                val _name = `$instance`.field("channelId")
                // The nested object takes the field's factory and mapper so it builds the same way
                // as its parent.
                val channelIdNode = ObjectNode(_name.factory)
                val channelIdBuilder = JsonBuilderContext(channelIdNode, _name.factory, _name.objectMapper)
                // The "channelId" key is always sent; a null channelId leaves it as an empty
                // object rather than omitting it.
                if (channelId != null) {
                    writeChannelIdentifier(channelId, channelIdBuilder, apiService.serializationRegistry)
                }
                _name.setter(channelIdNode)
            }
            apiService.call(
                serviceName = "M2",
                methodName = "restoreArchivedChannel",
                arguments = JsonObjectWrapper(node),
                includeProfile = true
            )
        }
    }

    override suspend fun savedMessageLabelColors(): List<LabelColor>? = apiDecorator.decorate {
        // The flag check comes before the request is built or sent.
        requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The call takes no arguments, so the object stays empty
        JsonBuilderContext(node, factory, objectMapper)
        apiService.callNotNull(
            serviceName = "M2",
            methodName = "savedMessageLabelColors",
            arguments = JsonObjectWrapper(node),
            includeProfile = true
        ) { element, cx -> parseLabelColors(element) }
    }

    override suspend fun savedMessageLabels(
        filter: String?,
        batchInfo: BatchInfo?
    ) = apiDecorator.decorate {
        requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$instance` = JsonBuilderContext(node, factory, objectMapper)
        run {
            val _name = `$instance`.field("batchInfo")
            val batchInfoNode = ObjectNode(_name.factory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, _name.factory, _name.objectMapper)
            // A null batchInfo still sends "batchInfo" as an empty object.
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoBuilder, apiService.serializationRegistry)
            }
            _name.setter(batchInfoNode)
        }
        // Unlike batchInfo, a null filter omits the "filter" key entirely, and the
        // BookmarksFiltering flag is only checked then.
        if (filter != null) {
            // Filtering is only sent when the server supports it
            requireApiFlag(M2.Flags.BookmarksFiltering, apiService)
            `$instance`.put("filter", filter)
        }

        apiService.callNotNull(
            serviceName = "M2",
            methodName = "savedMessageLabels",
            arguments = JsonObjectWrapper(node),
            includeProfile = true
        ) { element, callContext -> parseSavedMessageLabels(element, callContext) }
    }

    override suspend fun savedMessagesByMessageIds(messageIds: List<String>) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val `$instance` = JsonBuilderContext(node, factory, objectMapper)
        run {
            val _name = `$instance`.field("messageIds")
            val messageIdsNode = ArrayNode(_name.factory)
            // The array keeps the list's order; an empty list sends an empty array rather than
            // dropping the key.
            messageIds.forEach { messageIdsNode.add(it) }
            _name.setter(messageIdsNode)
        }
        apiService.callNotNull(
            serviceName = "M2",
            methodName = "savedMessagesByMessageIds",
            arguments = JsonObjectWrapper(node),
            includeProfile = true,
            parser = { element, callContext -> parseSavedMessagesByMessageIds(element, callContext) }
        )
    }
}
