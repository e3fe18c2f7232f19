/*
 * Sends getLatestPackages to the GlobalPackages service with type, repository and a nested
 * batchInfo object in the body, and returns the batch that LatestPackagesResultInner parses from
 * the reply, or null.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonDslDefaults

internal class LatestPackagesResult(
    private val proxy: GlobalPackagesProxy,
    private val type: String?,
    private val repository: String?,
    private val batchInfo: BatchInfo?
) {
    internal suspend operator fun invoke():
        Batch<*>? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, jsonDslDefaults)
        // Unlike in findRepositories, type and repository are passed to put even when they are
        // null rather than skipped.
        context.put("type", type)
        context.put("repository", repository)
        // batchInfo is written as a nested object: a child node is made from this builder's
        // factory and handed to its consumer below, before the outer node is wrapped.
        val batchContext = context.valueBuilder("batchInfo")
        val batchFactory = batchContext.factory
        val batchNode = CommonHelpers.newObjectNode(batchFactory, batchFactory)
        JsonBuilderContext(batchNode, batchFactory, batchContext.settings)
        if (batchInfo != null) {
            // A given batch info cannot be written; this path always fails.
            throw NullPointerException()
        }
        batchContext.consumer.invoke(batchNode)
        val wrapper = JsonObjectWrapper(node)
        val result = ApiService.callImpl(null, "GlobalPackages", "getLatestPackages", wrapper, true,
            LatestPackagesResultInner()::invoke)
        return result
    }
}
