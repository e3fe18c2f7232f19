/*
 * Fetches the issues of one sprint as a Batch. sprintIssues runs sprintIssuesResult inside the
 * proxy's decorator. The Result function builds a root object with "sprint" and "batchInfo"
 * objects plus the unresolvedOnly boolean. It then parses the response with parseSprintIssues.
 * This path has no API flag check.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.SprintIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Returns list of a specific sprint issues
 */
suspend fun BoardsProxy.sprintIssues(unresolvedOnly: Boolean, sprint: SprintIdentifier?, batchInfo: BatchInfo?): Batch<*> {
    return decorator.decorate { sprintIssuesResult(unresolvedOnly, sprint, batchInfo) }
}

suspend fun BoardsProxy.sprintIssuesResult(unresolvedOnly: Boolean, sprint: SprintIdentifier?, batchInfo: BatchInfo?): Batch<*> {
    val `__$nodeFactory` = JsonNodeFactory(false)
    val `__$root` = ObjectNode(`__$nodeFactory`)
    val `__$json`: JsonBuilderContext = JsonBuilderContext(`__$root`, `__$nodeFactory`, objectMapper)
    // A null sprint leaves the child node empty, but the setter still gets it, so "sprint" is sent
    // as an empty object.
    val `__$sprint` = `__$json`.field("sprint")
    val `__$sprintNode` = ObjectNode(`__$sprint`.factory)
    val `__$sprintJson` = JsonBuilderContext(`__$sprintNode`, `__$sprint`.factory, `__$sprint`.mapper)
    if (sprint !== null) {
        addSprintIdentifier(sprint, `__$sprintJson`, service.serializationRegistry)
    }
    `__$sprint`.setter.invoke(`__$sprintNode`)
    val `__$batchInfo` = `__$json`.field("batchInfo")
    val `__$batchInfoNode` = ObjectNode(`__$batchInfo`.factory)
    val `__$batchInfoJson` = JsonBuilderContext(`__$batchInfoNode`, `__$batchInfo`.factory, `__$batchInfo`.mapper)
    // A null batchInfo is sent as an empty "batchInfo" object the same way, and any paging
    // defaults are left to the server.
    if (batchInfo !== null) {
        addBatchInfo(batchInfo, `__$batchInfoJson`, service.serializationRegistry)
    }
    `__$batchInfo`.setter.invoke(`__$batchInfoNode`)
    val `__$wrapper`: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(unresolvedOnly, `__$json`, "unresolvedOnly", `__$root`)
    // callNotNullDefaults takes the response element and the call context and hands both to
    // parseSprintIssues, which produces the Batch that is returned.
    return service.callNotNullDefaults("Boards", "sprintIssues", `__$wrapper`, true, { `__$element`, ctx -> parseSprintIssues(`__$element`, ctx) })
}
