/*
 * Builds the JSON request for the Emojis search call and runs it inside decorator.decorate. The
 * request carries a batchInfo object and the query string. The batchInfo object is filled by
 * writeBatchInfo only when batchInfo is non-null. The reply is parsed by parseRecordBatch as a
 * batch of EmojiSearchMatchData.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.EmojiSearchMatchData
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun EmojisProxy.search(query: String, batchInfo: BatchInfo?): Batch<*> {
    return decorator.decorate({
        val nodeFactory = JsonNodeFactory(false)
        val __rpc_node = ObjectNode(nodeFactory)
        val __rpc_obj = JsonBuilderContext(__rpc_node, nodeFactory, objectMapper)
        val __rpc_b = __rpc_obj.field("batchInfo")
        val __rpc_nodebi = ObjectNode(__rpc_b.factory)
        val __rpc_objbi = JsonBuilderContext(__rpc_nodebi, __rpc_b.factory, __rpc_b.mapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, __rpc_objbi, service.serializationRegistry)
        }
        // sink attaches the nested object whether or not anything was written to it, so a null
        // batchInfo still sends batchInfo as an empty object.
        __rpc_b.sink(__rpc_nodebi)
        __rpc_obj.putValue("query", query)
        // Empty results are not allowed here; the reply is read as EmojisProxy.fetchEmojiInfo reads it.
        val __it = service.callNotNull("Emojis", "search", JsonObjectWrapper(__rpc_node), true) { __it, __context ->
            parseRecordBatch<EmojiSearchMatchData>(__it, __context, "EmojiSearchMatchData")
        }
        return@decorate __it
    })
}
