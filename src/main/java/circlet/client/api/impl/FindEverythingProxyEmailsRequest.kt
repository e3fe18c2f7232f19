/*
 * Builds the JSON body for the FindEverything emails call, with a batchInfo object and the query
 * string, and sends it through the proxy's service together with the emails result parser.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json._Mapper
import circlet.stickers.api.impl.writeBatchInfo

internal class FindEverythingProxyEmailsRequest(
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
        // A null info leaves the batchInfo object empty, but it is still sunk into the body, so
        // the field is always present.
        if (info != null) {
            writeBatchInfo(info, batchInfoBuilder, proxy.service.serializationRegistry)
        }
        value.sink(batchInfoNode)
        // query is non-null in this request, so it is always written.
        builder.putString("query", query)
        val wrapper = JsonObjectWrapper(data)
        return proxy.service.callNotNull("FindEverything", "emails", wrapper, true, null, FindEverythingProxyEmailsResultParser())
    }
}
