package circlet.client.api.compat.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.impl.serializeChannelIdentifier
import circlet.client.api.impl.serializeChatMessageIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds the arguments of one unpinMessageHttp call; each invoke builds a fresh request body from
 * them.
 */
internal class UnpinMessageHttpResult {
    private val _ctx: M2CompatProxy

    private val identifier: ChannelIdentifier?

    private val messageIdentifier: ChatMessageIdentifier?

    public constructor(_ctx: M2CompatProxy,
                       identifier: ChannelIdentifier?,
                       messageIdentifier: ChatMessageIdentifier?
    ) {
        this._ctx = _ctx
        this.identifier = identifier
        this.messageIdentifier = messageIdentifier
    }

    // Builds the JSON request body and sends it to the M2 "unpinMessageHttp" operation.
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // A null identifier sends "channel" as an empty JSON object.
        val channelContext = context.field("channel")
        val channelFactory = channelContext.factory
        val channelNode = ObjectNode(channelFactory)
        val channelBuilder = JsonBuilderContext(channelNode, channelFactory, channelContext.mapper)
        if (identifier != null) {
            serializeChannelIdentifier(identifier, channelBuilder, _ctx.service.serializationRegistry)
        }
        channelContext.sink(channelNode)

        // Like "channel", "message" is sent as an empty JSON object when its identifier is null.
        val messageContext = context.field("message")
        val messageFactory = messageContext.factory
        val messageNode = ObjectNode(messageFactory)
        val messageBuilder = JsonBuilderContext(messageNode, messageFactory, messageContext.mapper)
        if (messageIdentifier != null) {
            serializeChatMessageIdentifier(messageIdentifier, messageBuilder, _ctx.service.serializationRegistry)
        }
        messageContext.sink(messageNode)

        val wrapper = JsonObjectWrapper(node)
        // callDefaults is used because this operation gives no result to the caller.
        ApiService.callDefaults(_ctx.service, "M2", "unpinMessageHttp", wrapper, true)
    }
}
