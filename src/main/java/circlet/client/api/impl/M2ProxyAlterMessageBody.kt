/*
 * Builds the JSON body for the M2 "alterMessage" call and sends it without a result parser.
 * "channel", "message" and "content" are always written as objects. Each one stays empty when its
 * argument is null. "attachments", "unfurlLinks" and "resolveNames" appear only when they are
 * non-null. When the call finishes, invoke returns Unit.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.AttachmentIn
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.mc.ChatMessage
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2ProxyAlterMessageBody(
    private val proxy: M2Proxy,
    private val attachments: List<AttachmentIn>?,
    private val unfurlLinks: Boolean?,
    private val resolveNames: Boolean?,
    private val channel: ChannelIdentifier?,
    private val messageIdentifier: ChatMessageIdentifier?,
    private val content: ChatMessage?
) : suspend ()->Any? {
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builderCtx = JsonBuilderContext(node, factory, objectMapper)
        // The field is created and the object attached even when channel is null, so the server
        // then receives "channel": {}.
        val channelField = builderCtx.field("channel")
        val channelNode = CommonHelpers.newObjectNode(channelField.factory, channelField.factory)
        val channelCtx = JsonBuilderContext(channelNode, channelField.factory, channelField.mapper)
        channel?.parseChannel(channelCtx, proxy.apiService.serializationRegistry)
        channelField.consumer(channelNode)
        val messageField = builderCtx.field("message")
        val messageNode = CommonHelpers.newObjectNode(messageField.factory, messageField.factory)
        val messageCtx = JsonBuilderContext(messageNode, messageField.factory, messageField.mapper)
        messageIdentifier?.parseMessageIdentifier(messageCtx, proxy.apiService.serializationRegistry)
        messageField.consumer(messageNode)
        val contentField = builderCtx.field("content")
        val contentNode = CommonHelpers.newObjectNode(contentField.factory, contentField.factory)
        val contentCtx = JsonBuilderContext(contentNode, contentField.factory, contentField.mapper)
        content?.parseMessage(contentCtx, proxy.apiService.serializationRegistry)
        contentField.consumer(contentNode)
        // A null list leaves out "attachments" entirely, while an empty list sends "attachments":
        // [].
        attachments?.apply {
            val array = CommonHelpers.newArrayNode(builderCtx.factory, builderCtx.factory)
            // The array is placed into the body first and filled afterwards through arrayCtx. The
            // elements still land in the body because the same node is mutated.
            builderCtx.node.replace("attachments", array)
            val arrayCtx = JsonArrayBuilderContext(array, builderCtx.factory, builderCtx.mapper)
            // Each attachment becomes its own object element, appended in list order.
            for (x in this@apply) {
                val element = arrayCtx.newElement()
                val elementNode = CommonHelpers.newObjectNode(element.factory, element.factory)
                x.parseAttachment(JsonBuilderContext(elementNode, element.factory, element.mapper), proxy.apiService.serializationRegistry)
                element.sink(elementNode)
            }
        }
        unfurlLinks?.run {
            CommonHelpers.putBooleanField(this, builderCtx, "unfurlLinks")
        }
        resolveNames?.run {
            CommonHelpers.putBooleanField(this, builderCtx, "resolveNames")
        }
        val body = JsonObjectWrapper(node)
        // Any result of the call is discarded, and the lambda returns Unit in every case.
        proxy.apiService.call("M2", "alterMessage", body, true)
        return Unit
    }
}
