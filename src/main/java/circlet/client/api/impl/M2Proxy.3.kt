package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.InitialChannelRef
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MarkAsUnreadResponse
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Client proxy for the M2 api: each call builds its JSON parameters and sends
// them through the api decorator and the api service.
private class M2Proxy(
    __service: ApiService,
    __decorator: M2ApiDecorators
) : M2 {
    private val apiService: ApiService = __service
    private val apiDecorator: ApiDecorator = __decorator

    init {
        // Registration runs once per proxy instance, as it is built, so the transport knows the M2
        // api and this hash before any call is made.
        __service.transport.registerApi("M2", "c86ab750fc4398f7fd84f56533ceff5077d42614")
    }

    override suspend fun isChannelNameFree(name: String): Boolean = apiDecorator.decorate {
        // JsonNodeFactory(false) keeps decimal values as they are instead of normalizing them;
        // each call builds a fresh node, so no state is shared between calls.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "name", name, node)
        apiService.callNotNullDefaults(
            "M2",
            "isChannelNameFree",
            params,
            true
        ) { response -> objectMapper.treeToValue(response, Boolean::class.java) }
    }

    override suspend fun markChannelAsUnread(channelId: String): MarkAsUnreadResponse = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "channelId", channelId, node)
        apiService.callNotNullDefaults(
            "M2",
            "markChannelAsUnread",
            params,
            true
        ) { response -> objectMapper.treeToValue(response, MarkAsUnreadResponse::class.java) }
    }

    override suspend fun waitForChannel(lifetime: LifetimeSource, key: String): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef> =
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "key", key, node)
            // Unlike the other calls this opens a channel tied to the given lifetime rather than
            // making a single request; it ends when that lifetime ends.
            apiService.openChannel(
                lifetime,
                "M2",
                "waitForChannel",
                params
            )
        }

    override suspend fun deleteChannel(id: ChannelIdentifier.Id) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The channel id is serialized with the shared object mapper into a nested JSON tree, so
        // the wire shape follows the mapper's rules for ChannelIdentifier.Id rather than a plain
        // string.
        node.set<JsonNode>("channel", objectMapper.valueToTree(id))
        apiService.callDefaults(
            "M2",
            "deleteChannel",
            JsonObjectWrapper(node),
            true
        )
    }

    override suspend fun readMessage(messageId: String) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "messageId", messageId, node)
        apiService.callDefaults(
            "M2",
            "readMessage",
            params,
            true
        )
    }

    override suspend fun channel(key: String): Ref<M2ChannelRecord> = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val params = d_2.v(JsonBuilderContext(node, factory, objectMapper), "key", key, node)
        apiService.callWithParserDefaults(
            "M2",
            "channel",
            params
        ) { response ->
            @Suppress("UNCHECKED_CAST")
            objectMapper.treeToValue(response, Ref::class.java) as Ref<M2ChannelRecord>
        }
    }

    override suspend fun pinMessage(
        channelId: ChannelIdentifier.Id,
        messageId: ChatMessageIdentifier.InternalId,
        pin: Boolean
    ) = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        node.set<JsonNode>("channel", objectMapper.valueToTree(channelId))
        node.set<JsonNode>("message", objectMapper.valueToTree(messageId))
        // pin is sent as a JSON boolean alongside the two serialized ids; false is sent explicitly
        // rather than left out.
        node.put("pin", pin)
        apiService.callDefaults(
            "M2",
            "pinMessage",
            JsonObjectWrapper(node),
            true
        )
    }

    override suspend fun readAll() = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // readAll takes no arguments, so an empty object is sent as the parameters; the builder
        // context above only wraps the node and adds no fields.
        val params = JsonObjectWrapper(node)
        apiService.callDefaults("M2", "readAll", params, true)
    }
}
