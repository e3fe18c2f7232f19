/*
 * Builds the JSON body for the FindEverything chatRecentPublicChannels call and sends it through
 * the proxy's service. The body holds a batchInfo object and the query string, and the reply goes
 * to the matching result parser.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json._Mapper
import circlet.stickers.api.impl.writeBatchInfo

internal class FindEverythingProxyChatRecentPublicChannelsRequest(
    private val proxy: FindEverythingProxy,
    private val query: String,
    private val info: BatchInfo?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory.instance
        val data = ObjectNode(factory)
        val builder = JsonBuilderContext(data, factory, _Mapper)
        val value = builder.field("batchInfo")
        val batchInfoFactory = value.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, value.mapper)
        // When info is null the batchInfo node stays empty, but it is still sunk below, so the
        // body always carries a batchInfo object.
        if (info != null) {
            writeBatchInfo(info, batchInfoBuilder, proxy.service.serializationRegistry)
        }
        value.sink(batchInfoNode)
        builder.putString("query", query)
        val wrapper = JsonObjectWrapper(data)
        // The parser instance passed here decodes the reply into a batch of channel records.
        return proxy.service.callNotNull("FindEverything", "chatRecentPublicChannels", wrapper, true, null, FindEverythingProxyChatRecentPublicChannelsResultParser())
    }
}
