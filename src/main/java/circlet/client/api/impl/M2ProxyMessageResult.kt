package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class M2ProxyMessageResult(
    private val proxy: M2Proxy,
    private val channel: ChannelIdentifier?,
    private val messageIdentifier: ChatMessageIdentifier?
) {
    suspend operator fun invoke(o: Any?): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(o, 0)
        val root = ObjectNode(nodeFactory)
        val jRoot = JsonBuilderContext(root, nodeFactory, objectMapper)
        run {
            val f = jRoot.field("channel")
            val n = f.nodeFactory
            val root = CommonHelpers.newObjectNode(n, n)
            val jRoot = JsonBuilderContext(root, n, f.mapper)
            run {
                channel?.let { serializeChannelIdentifier(it, jRoot, proxy.apiService.serializationRegistry) }
            }
            f.sink(root)
        }
        val params = run {
            val f = jRoot.field("message")
            val n = f.nodeFactory
            val node = CommonHelpers.newObjectNode(n, n)
            val jNode = JsonBuilderContext(node, n, f.mapper)
            run {
                messageIdentifier?.let { serializeChatMessageIdentifier(it, jNode, proxy.apiService.serializationRegistry) }
            }
            // Hands the field node to its sink and wraps the whole request object
            JsonRequestWrapper.buildJsonObjectWrapper(f.sink, node, root)
        }
        return proxy.apiService
            .callNotNull("M2", "message", params, true, null, M2ProxyMessageCallback())
    }
}
