/*
 * Sends the M2 "subscribers" request. invoke fills a JSON parameter object in a fixed order:
 * batchInfo, query, type, target. It then wraps the object in a JsonObjectWrapper and passes it to
 * ApiService.callApiService, with SubscribersResultElement parsing the response. The request goes
 * out only when batchInfo and type are both null, because invoke throws before the call otherwise.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ChannelType
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class SubscribersResult(
    private val proxy: M2CompatProxy,
    private val query: String?,
    private val target: String?,
    private val batchInfo: BatchInfo?,
    private val type: ChannelType?
) {
    public suspend operator fun invoke(): Any? {
        val factory = ProfileHelpers.nodeFactory(Unit, 0)
        val params = ObjectNode(factory).let { objectNode ->
            JsonBuilderContext(objectNode, factory, objectMapper).also { paramsContext ->
                val batchInfoContext = paramsContext.field("batchInfo")
                val batchInfoFactory = batchInfoContext.factory
                val batchInfoNode = ProfileHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
                JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
                // A non-null batch info cannot be serialized by this proxy.
                if (batchInfo != null) {
                    throw NullPointerException()
                }
                // This is reached only when batchInfo is null, so the node handed to the sink gets
                // no fields in this method.
                batchInfoContext.sink.invoke(batchInfoNode)
                paramsContext.putValue("query", query)
                // Same steps as for batchInfo: a child context for "type", a new node, and the
                // sink call after the null check.
                val typeContext = paramsContext.field("type")
                val typeFactory = typeContext.factory
                val typeNode = ProfileHelpers.newObjectNode(typeFactory, typeFactory)
                JsonBuilderContext(typeNode, typeFactory, typeContext.mapper)
                // A non-null channel type cannot be serialized by this proxy.
                if (type != null) {
                    throw NullPointerException()
                }
                typeContext.sink.invoke(typeNode)
                paramsContext.putValue("target", target)
            }
            // The value returned by also is discarded. The let yields this wrapper over
            // objectNode, now filled by the block above, as params.
            JsonObjectWrapper(objectNode)
        }
        return ApiService.callApiService(
            null,
            "M2",
            "subscribers",
            params,
            true,
            SubscribersResultElement()::invoke
        )
    }
}
