/*
 * Builds a JSON request body with a batchInfo object and a query field, then sends it through the
 * proxy's service as the "profiles" operation of "FullTextSearch". The reply is decoded by
 * ProfilesResultElementFunction into a batch of profile records.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProfilesResultFunction(
    private val proxy: FullTextSearchProxy,
    private val query: String?,
    private val batchInfo: BatchInfo?
) {
    suspend operator fun invoke(): Batch<ProfileRecord?>? {
        val factory: JsonNodeFactory = JsonNodeFactory(false)
        val requestBody: ObjectNode = ObjectNode(factory)
        val context: JsonBuilderContext = JsonBuilderContext(requestBody, factory, objectMapper)
        // The batchInfo block is entered even when batchInfo is null; only the writing of its
        // contents is skipped.
        context.objectJson("batchInfo") {
            if (batchInfo != null)
            writeBatchInfo(batchInfo, this, proxy.service.serializationRegistry)
        }
        // The query is added after batchInfo through the same context, so both land in one request
        // body.
        val wrapper: JsonObjectWrapper = requestBody.putObjectWrapper("query", query, context)
        return proxy.service.callNotNull(
            "FullTextSearch",
            "profiles",
            wrapper,
            true, null,
            ProfilesResultElementFunction()::invoke
        )
    }
}
