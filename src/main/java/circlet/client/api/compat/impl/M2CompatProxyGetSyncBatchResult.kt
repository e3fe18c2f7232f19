/*
 * Builds the JSON request body for the M2 getSyncBatch call and sends it, returning whatever the
 * element callback parses from the reply. It checks the sync API flag first, then nests a
 * batchInfo object and a channel object under one root node. It wraps the root and hands it to
 * ApiService.callWithResult, with M2CompatProxyGetSyncBatchElementResult as the parser for the
 * reply.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Sends "M2.getSyncBatch" once the sync API flag is available.
internal class M2CompatProxyGetSyncBatchResult(
    private val proxy: M2CompatProxy,
    private val info: SyncBatchInfo?,
    private val identifier: ChannelIdentifier?
) {
    suspend operator fun invoke(): Any? {
        requireApiFlag(M2.Flags.SyncApi, null)
        // The false argument lets Jackson normalize BigDecimal values instead of keeping them
        // exactly as given; every nested node reuses this factory through its child context.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // The nested object is built on its own node with the child context's factory and mapper,
        // and it is handed to sink only after it is filled.
        val batchInfoContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        if (info != null) {
            throw NullPointerException()
        }
        batchInfoContext.sink(batchInfoNode)

        val channelContext = context.field("channel")
        val channelFactory = channelContext.factory
        val channelNode = ObjectNode(channelFactory)
        JsonBuilderContext(channelNode, channelFactory, channelContext.mapper)
        if (identifier != null) {
            throw NullPointerException()
        }
        channelContext.sink(channelNode)

        val wrapper = JsonObjectWrapper(node)
        // The method reference is called on the returned JSON together with the call context, and
        // its value becomes this method's result.
        return ApiService.callWithResult(
            null, "M2", "getSyncBatch", wrapper, true,
            M2CompatProxyGetSyncBatchElementResult()::invoke
        )
    }
}
