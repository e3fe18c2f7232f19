package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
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

    // The batchInfo field is always written, as an empty object, before query and withArchived are
    // added.
    val batchContext = context.field("batchInfo")
    val batchFactory = batchContext.factory
    val batchNode = CommonHelpers.newObjectNode(batchFactory, batchFactory)
    JsonBuilderContext(batchNode, batchFactory, batchContext.mapper)
    // Any non-null batchInfo stops the call here with a NullPointerException, so callers must pass
    // null.
    if (batchInfo != null) {
        // A non-null batch info cannot be written by this proxy
        throw NullPointerException()
    }
    batchContext.sink(batchNode)

    context.putString("query", query)
    // Unlike putString, putBoolean takes the value first and the field name second.
    context.putBoolean(withArchived, "withArchived")
    val wrapper = JsonObjectWrapper(node)

    return ApiService.callNotNullDefaults(service,
        "TeamDirectory",
        "teams",
        wrapper,
        true,
        ::parseTeams
    )
}
