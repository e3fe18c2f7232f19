/*
 * Serializes three optional arguments into one JSON object, sends it as the
 * listReviewUnboundDiscussions call of CodeReviewService, and returns the reply untyped. The API
 * flag check runs first. Each argument is then written into its own nested object node, built from
 * the parent field's node factory and mapper, and that node is handed to the field. The finished
 * root is wrapped and passed to callNotNullDefaults, whose reply elements are read back through
 * parseElement.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.parseElement

suspend fun CodeReviewServiceProxy.listReviewUnboundDiscussionsResult(
    batchInfo: BatchInfo?,
    project: ProjectIdentifier?,
    reviewId: ReviewIdentifier?
): Any? {
    // Checked before any argument is serialized and before the remote call is made.
    requireApiFlag(CodeReviewService.Flags.ListReviewUnboundDiscussions, apiService)
    val arguments = run {
        val root = JsonNodeFactory.instance.objectNode()
        val builder = JsonBuilderContext(root, JsonNodeFactory.instance, objectMapper)
        builder.field("batchInfo").let { builder ->
            val sink = ObjectNode(builder.nodeFactory)
            val context = JsonBuilderContext(sink, builder.nodeFactory, builder.mapper)
            // The nested node is sunk even when batchInfo is null, so the key is still present
            // with an empty object. The same holds for project and reviewId below; for example,
            // all three null gives a root with three empty objects.
            if (batchInfo != null) {
                batchInfo.asJson(context, apiService.serializationRegistry)
            }
            builder.sink(sink)
        }
        builder.field("project").let { builder ->
            val sink = ObjectNode(builder.nodeFactory)
            val context = JsonBuilderContext(sink, builder.nodeFactory, builder.mapper)
            if (project != null) {
                project.asJson(context, apiService.serializationRegistry)
            }
            builder.sink(sink)
        }
        builder.field("reviewId").let { builder ->
            val sink = ObjectNode(builder.nodeFactory)
            val context = JsonBuilderContext(sink, builder.nodeFactory, builder.mapper)
            if (reviewId != null) {
                reviewId.asJson(context, apiService.serializationRegistry)
            }
            builder.sink(sink)
        }
        root
    }
    val wrapper = JsonObjectWrapper(arguments)
    return apiService.callNotNullDefaults(
            "CodeReviewService",
            "listReviewUnboundDiscussions",
            wrapper,
            true
        ) { element, context ->
            parseElement(element, context)
        }
}
