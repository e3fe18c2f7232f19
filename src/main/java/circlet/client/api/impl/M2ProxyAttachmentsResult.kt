/*
 * Asks the M2 "attachments" call for a batch of channel attachments and parses the reply. run
 * fills a parameters object with "channel" and "batchInfo", building each in its own object node.
 * The channel node is given to its field sink at once. The batchInfo node goes to
 * buildJsonObjectWrapper along with its sink and the parameters, and the result forms the body.
 * callNotNull hands the reply to M2ProxyAttachmentsResultElement for parsing.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

private class M2ProxyAttachmentsResult(private val proxy: M2Proxy, private val channel: ChannelIdentifier?, private val batchInfo: BatchInfo?) {
    suspend fun run(): Any? {
        val factory = JsonNodeFactory(false)
        val _jsonParameters = ObjectNode(factory)
        val _jsonContext = JsonBuilderContext(_jsonParameters, factory, objectMapper)

        val channel_ = _jsonContext.field("channel")
        val channelFactory = channel_.factory
        val _jsonData = CommonHelpers.newObjectNode(channelFactory, channelFactory)
        val channel__ = JsonBuilderContext(_jsonData, channelFactory, channel_.mapper)

        // With a null channel nothing is serialized, yet the node is still passed to the "channel"
        // sink below.
        if (channel != null) {
            serializeChannelIdentifier(channel, channel__, proxy.apiService.mapper)
        }
        channel_.sink(_jsonData)

        val batchInfo_ = _jsonContext.field("batchInfo")
        val batchInfoFactory = batchInfo_.factory
        val _jsonData0 = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfo__ = JsonBuilderContext(_jsonData0, batchInfoFactory, batchInfo_.mapper)

        // Batch info is written with writeBatchInfo, using the service mapper; a null batchInfo
        // leaves its node as newObjectNode made it.
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfo__, proxy.apiService.mapper)
        }

        // The lambda turns the response element and its call context into the parsed result, which
        // run returns.
        return proxy.apiService.callNotNull(
            "M2",
            "attachments",
            JsonRequestWrapper.buildJsonObjectWrapper(batchInfo_.sink, _jsonData0, _jsonParameters),
            true) { element, context ->
            M2ProxyAttachmentsResultElement(element, context).run()
        }
    }
}
