/*
 * Builds a JSON object with "channel", "batchInfo" and "query" fields and sends it to the M2
 * "subscribersHttp" operation through the proxy's service, returning the response element
 * unparsed. The constructor only stores its arguments, and each invoke builds a fresh request tree
 * from them.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ChannelIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class SubscribersHttpResult {
    /**
     * Supplies the service that the request is sent through.
     */
    private val _ctx: M2CompatProxy

    private val identifier: ChannelIdentifier?

    private val info: BatchInfo?

    private val query: String

    constructor(_ctx: M2CompatProxy,
                identifier: ChannelIdentifier?,
                info: BatchInfo?,
                query: String
    ) {
        this._ctx = _ctx
        this.identifier = identifier
        this.info = info
        this.query = query
    }

    // Builds the JSON request body and sends it to the M2 "subscribersHttp" operation.
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // With a null identifier, "channel" is written as an empty JSON object.
        val channelContext = context.field("channel")
        val channelFactory = channelContext.factory
        val channelNode = ObjectNode(channelFactory)
        JsonBuilderContext(channelNode, channelFactory, channelContext.mapper)
        if (identifier != null) {
            throw NullPointerException()
        }
        channelContext.sink(channelNode)

        // Likewise, a null info gives an empty "batchInfo" object.
        val batchInfoContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        if (info != null) {
            throw NullPointerException()
        }
        batchInfoContext.sink(batchInfoNode)

        context.putValue("query", query)

        val wrapper = JsonObjectWrapper(node)
        // The parser lambda hands back the response element unchanged, so callers get raw JSON
        // rather than a typed result.
        return ApiService.callWithParser(_ctx.service, "M2", "subscribersHttp", wrapper, true) { element, _ -> element }
    }
}
