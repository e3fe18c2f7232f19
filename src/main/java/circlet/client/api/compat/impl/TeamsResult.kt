/*
 * Builds a TeamDirectory "teams" request from paging info, a query string and an archived flag,
 * then sends it with parseTeams as the response parser. The batchInfo value gets its own node and
 * builder, which share the field context's factory and mapper, and sink attaches that node under
 * "batchInfo".
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.impl.serializeBatchInfo
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryCompatProxy.teamsResult(
    query: String,
    withArchived: Boolean,
    batchInfo: BatchInfo?
): Any? {

    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    // The batchInfo field is always written, as an empty object when batchInfo is null, before
    // query and withArchived are added.
    val batchContext = context.field("batchInfo")
    val batchFactory = batchContext.factory
    val batchNode = CommonHelpers.newObjectNode(batchFactory, batchFactory)
    val batchBuilder = JsonBuilderContext(batchNode, batchFactory, batchContext.mapper)
    if (batchInfo != null) {
        // Paging fields are written through the service's serializationRegistry and not through
        // the outer context.
        serializeBatchInfo(batchInfo, batchBuilder, service.serializationRegistry)
    }
    batchContext.sink(batchNode)

    context.putString("query", query)
    context.putBoolean(withArchived, "withArchived")
    val wrapper = JsonObjectWrapper(node)

    // Unlike the single-team lookups, this request goes through callNotNullDefaults, and teams
    // casts the Any? result it returns to a Batch.
    return ApiService.callNotNullDefaults(service,
        "TeamDirectory",
        "teams",
        wrapper,
        true,
        ::parseTeams
    )
}
