/*
 * Fetches a channel's link attachments as a record batch. The top-level function parses a JSON
 * response into a batch of ChannelInfoAttachment records. The class of the same name builds the
 * request and passes that function to callNotNull as the parser. Invoking the class writes a
 * channel field and then a batchInfo field into one root object before calling M2 "links".
 */
package circlet.client.api.impl

import circlet.client.api.ChannelInfoAttachment
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

suspend fun M2ProxyLinksResult(element: JsonElement, context: CallContext) = parseRecordBatch<ChannelInfoAttachment>(element, context, "ChannelInfoAttachment")

internal class M2ProxyLinksResult(
    private val proxy: M2Proxy,
    private val channel: ChannelIdentifier?,
    private val batchInfo: BatchInfo?
) {
    suspend operator fun invoke(o: Any?): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(o, 0)
        val root = ObjectNode(nodeFactory)
        val jRoot = JsonBuilderContext(root, nodeFactory, objectMapper)
        run {
            // A null channel leaves this field as an empty object, and it is sunk into the root
            // before batchInfo is built.
            val f = jRoot.field("channel")
            val n = f.nodeFactory
            val root = CommonHelpers.newObjectNode(n, n)
            val jRoot = JsonBuilderContext(root, n, f.mapper)
            run {
                channel?.let { serializeChannelIdentifier(it, jRoot, proxy.apiService.serializationRegistry) }
            }
            f.sink(root)
        }
        // params is whatever the wrapper returns from the batchInfo sink, that field's node and
        // the full root.
        val params = run {
            val f = jRoot.field("batchInfo")
            val n = f.nodeFactory
            val node = CommonHelpers.newObjectNode(n, n)
            val jNode = JsonBuilderContext(node, n, f.mapper)
            run {
                batchInfo?.let { writeBatchInfo(it, jNode, proxy.apiService.serializationRegistry) }
            }
            // Hands the field node to its sink and wraps the whole request object
            JsonRequestWrapper.buildJsonObjectWrapper(f.sink, node, root)
        }
        // The two-argument call in the lambda resolves to the top-level parser, not to the
        // three-parameter constructor.
        return proxy.apiService
            .callNotNull("M2", "links", params, true, null) { json, context -> M2ProxyLinksResult(json, context) }
    }
}
