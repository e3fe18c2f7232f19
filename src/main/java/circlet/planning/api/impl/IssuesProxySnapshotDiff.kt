/*
 * Fetches the description diff between two issue snapshots. The public function runs the request
 * through the proxy's decorator, and the internal one builds the body and parses the reply.
 */
package circlet.planning.api.impl

import circlet.client.api.DescriptionDiff
import circlet.client.api.impl.parse_DescriptionDiff
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun IssuesProxy.issueSnapshotDiff(baseSnapshotId: String, snapshotId: String): DescriptionDiff =
    decorator.execute { requestIssueSnapshotDiff(baseSnapshotId, snapshotId) }

internal suspend fun IssuesProxy.requestIssueSnapshotDiff(baseSnapshotId: String, snapshotId: String): DescriptionDiff {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // Both ids go in as plain string fields, e.g. {"baseSnapshotId": "a", "snapshotId": "b"}.
    context.put("baseSnapshotId", baseSnapshotId)
    context.put("snapshotId", snapshotId)
    val json = JsonObjectWrapper(node)
    // The reply and its call context are handed to parse_DescriptionDiff.
    return service.callNotNullDefaults("Issues", "issueSnapshotDiff", json, true, { it: JsonElement, callContext: CallContext -> parse_DescriptionDiff(it, callContext) })
}
