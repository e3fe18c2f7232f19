/*
 * Serializes an import request into one JSON body: a channel object, a messages array and the
 * suppressNotifications boolean. It sends the body through ApiService.callDefaults on the proxy's
 * service and returns nothing. The channel and message serializers both read the proxy service's
 * serialization registry, so that service must be reachable before invoke runs.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ImportMessage
import circlet.client.api.impl.serializeChannelIdentifier
import circlet.client.api.impl.serializeImportMessage
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Sends "M2.importMessages" with the channel, the messages and the notification switch.
internal class M2CompatProxyImportMessagesResult(
    private val proxy: M2CompatProxy,
    private val suppressNotifications: Boolean,
    private val identifier: ChannelIdentifier?,
    private val messages: List<ImportMessage>?
) {
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        val channelContext = context.field("channel")
        val channelFactory = channelContext.factory
        val channelNode = ObjectNode(channelFactory)
        val channelBuilder = JsonBuilderContext(channelNode, channelFactory, channelContext.mapper)
        // When identifier is null the channel node stays empty, but it is still passed to sink
        // below.
        if (identifier != null) {
            serializeChannelIdentifier(identifier, channelBuilder, proxy.service.serializationRegistry)
        }
        channelContext.sink(channelNode)

        val messagesFactory = context.factory
        val messagesNode = ArrayNode(messagesFactory)
        // The array is put on the root before it is filled. Jackson keeps this same ArrayNode
        // instance, so messages added later still appear in the body.
        context.node.replace("messages", messagesNode)
        val messagesContext = JsonArrayBuilderContext(messagesNode, messagesFactory, context.mapper)
        // messages must be non-null, because !! throws NullPointerException before any request is
        // sent; an empty list yields an empty array.
        for (message in messages!!) {
            // Each message gets its own element context, taken in list order.
            val messageContext = messagesContext.add()
            serializeImportMessage(message, messageContext, proxy.service.serializationRegistry)
        }

        context.boolean(suppressNotifications, "suppressNotifications")
        val wrapper = JsonObjectWrapper(node)
        ApiService.callDefaults(proxy.service, "M2", "importMessages", wrapper, true)
    }
}
