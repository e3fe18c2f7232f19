/*
 * Builds the JSON body for the M2 "alterPostponedMessage" call. It writes the message id, a
 * "content" object that stays empty when content is null, an "attachments" array that is always
 * present, and the postpone time. The response is parsed as a PostponedChannelItem reference by
 * M2ProxyAlterPostponedParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.AttachmentIn
import circlet.client.api.mc.ChatMessage
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJavaDate
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2ProxyAlterPostponedBody(
    private val proxy: M2Proxy,
    private val messageId: String,
    private val postponeTime: KotlinXDateTime,
    private val content: ChatMessage?,
    private val attachments: List<AttachmentIn>
) : suspend ()->Any? {
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builderCtx = JsonBuilderContext(node, factory, objectMapper)
        builderCtx.putString("message", messageId)
        val contentField = builderCtx.field("content")
        val contentNode = CommonHelpers.newObjectNode(contentField.factory, contentField.factory)
        val contentCtx = JsonBuilderContext(contentNode, contentField.factory, contentField.mapper)
        content?.parseMessage(contentCtx, proxy.apiService.serializationRegistry)
        contentField.consumer(contentNode)
        // Unlike the alterMessage body, "attachments" is always written here. An empty list
        // therefore gives "attachments": [].
        val array = CommonHelpers.newArrayNode(builderCtx.factory, builderCtx.factory)
        builderCtx.node.replace("attachments", array)
        val arrayCtx = JsonArrayBuilderContext(array, builderCtx.factory, builderCtx.mapper)
        for (x in attachments) {
            val element = arrayCtx.newElement()
            val elementNode = CommonHelpers.newObjectNode(element.factory, element.factory)
            x.parseAttachment(JsonBuilderContext(elementNode, element.factory, element.mapper), proxy.apiService.serializationRegistry)
            element.sink(elementNode)
        }
        // The time is converted to a Java Date first, because putDate takes that type.
        builderCtx.putDate("postpone", postponeTime.toJavaDate())
        val body = JsonObjectWrapper(node)
        return proxy.apiService.callNotNull("M2", "alterPostponedMessage", body, true, null, M2ProxyAlterPostponedParser())
    }
}
