package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CommonIssueFlags
import circlet.client.api.apps.ExternalIssueCodeLinkingEventsShape
import circlet.client.api.impl.parseRecord
import circlet.planning.ExternalIssueEventQueueItemsBatch
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Retrieves a batch of pending external issue event queue items.
 * @param fromEtag Continuation token to fetch queue items from
 * @param batchSize Batch size for fetching queue items
 * @param includeCommitChanges Flag indicating to include commit changes
 * @param shape Shape of the issue code linking events
 */
public suspend fun ExternalIssuesProxy.getEventQueueItemsResult(
    fromEtag: Long?,
    batchSize: Int,
    includeCommitChanges: Boolean,
    shape: ExternalIssueCodeLinkingEventsShape?
): ExternalIssueEventQueueItemsBatch {
    requireApiFlag(CommonIssueFlags.ExternalIssues, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val ctx = JsonBuilderContext(node, factory, objectMapper)
    // A null etag is omitted, not sent as null.
    fromEtag?.let { ctx.addLong("fromEtag", it) }
    // Here the value comes before the key, unlike addLong and addString.
    ctx.addInt(batchSize, "batchSize")
    // The field is created whether or not a shape is given; only the enum name is written when one
    // exists.
    val shapeField = ctx.field("issueCodeLinkingEventsShape")
    if (shape != null) {
        shapeField.addString(shape.name)
    }
    // The boolean is always sent, even when false, and this call also wraps the node as the
    // request payload.
    val payload = JsonRequestWrapper.addBooleanFieldAndWrap(includeCommitChanges, ctx, "includeCommitChanges", node)
    
    // The response must be non-null; its body is parsed as a batch with the call's context.
    return service.callNotNullDefaults("ExternalIssues", "getEventQueueItems", payload, true, { json, context ->
        parseRecord<ExternalIssueEventQueueItemsBatch>(json, context, "ExternalIssueEventQueueItemsBatch")
    })
}
