/*
 * Builds and sends the Emojis search2 request and returns the reply parsed into a batch of
 * CustomEmojiInfo. The body holds a batchInfo object, which is empty when batchInfo is null, and
 * the query. A version field is added only when version is non-null, and in that case
 * requireApiFlag with Emojis.Flags.Search2 runs before the field is written.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.Emojis
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun EmojisProxy.search2Result(
    batchInfo: BatchInfo?,
    query: String,
    version: String?
): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo> {
    val nodeFactory = JsonNodeFactory(false)
    val __rpc_node = ObjectNode(nodeFactory)
    val __rpc_obj = JsonBuilderContext(__rpc_node, nodeFactory, objectMapper)
    val __rpc_b = __rpc_obj.field("batchInfo")
    val __rpc_nodebi = ObjectNode(__rpc_b.factory)
    val __rpc_objbi = JsonBuilderContext(__rpc_nodebi, __rpc_b.factory, __rpc_b.mapper)
    if (batchInfo != null) {
        writeBatchInfo(batchInfo, __rpc_objbi, service.serializationRegistry)
    }
    // The nested object is attached even when it was left empty, so the batchInfo field is present
    // in every request.
    __rpc_b.sink(__rpc_nodebi)
    __rpc_obj.putValue("query", query)
    if (version != null) {
        // The version parameter is only sent when the server supports it
        requireApiFlag(Emojis.Flags.Search2, service)
        __rpc_obj.putValue("version", version)
    }
    // parseCustomEmojiInfoBatch turns the reply into the batch that this function returns as is.
    val __it = service.callNotNull("Emojis", "search2", JsonObjectWrapper(__rpc_node), true) { __it, __context ->
        parseCustomEmojiInfoBatch(__it, __context)
    }
    // Not wrapped in decorator.decorate here; search2 adds that wrapper.
    return __it
}
