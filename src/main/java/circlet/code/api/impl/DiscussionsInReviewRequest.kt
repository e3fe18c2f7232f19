/*
 * Sends getDiscussionsInReview to CodeReviewService and parses the reply with
 * discussionsInReviewParser. The body holds a nested project object and a nested reviewId object.
 * Both are built the same way: reserve the field, build its ObjectNode through a context on that
 * field's factory and mapper, then sink the node.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

suspend fun discussionsInReviewRequest(
    proxy: CodeReviewServiceProxy,
    project: ProjectIdentifier?,
    reviewId: ReviewIdentifier?
): List<DiscussionThreadRecord> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)
    val projectValue = context.field("project")
    val projectNode = ObjectNode(projectValue.factory)
    val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
    if (project != null) {
        serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
    }
    projectValue.sink(projectNode)
    val reviewIdValue = context.field("reviewId")
    val reviewIdNode = ObjectNode(reviewIdValue.factory)
    val reviewIdContext = JsonBuilderContext(reviewIdNode, reviewIdValue.factory, reviewIdValue.mapper)
    // As with project, a null reviewId leaves reviewIdNode empty, but sink still receives it.
    if (reviewId != null) {
        serializeReviewIdentifier(reviewId, reviewIdContext, proxy.apiService.serializationRegistry)
    }
    reviewIdValue.sink(reviewIdNode)
    val wrapper = JsonObjectWrapper(node)
    return proxy.apiService.call("CodeReviewService", "getDiscussionsInReview", wrapper, true, ::discussionsInReviewParser)
}
