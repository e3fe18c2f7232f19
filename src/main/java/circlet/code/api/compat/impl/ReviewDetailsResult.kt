/*
 * Builds a request body with a project object and a reviewId object, then calls getReviewDetails
 * on the CodeReviewService and parses the reply with parseReviewDetails. Both identifiers are
 * optional, and a null one leaves its node with nothing written. The builder block ends by
 * producing the wrapper that is sent.
 */
package circlet.code.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ReviewDetailsResult(
    private val proxy: CodeReviewCompatProxy,
    private val projectIdentifier: ProjectIdentifier?,
    private val reviewIdentifier: ReviewIdentifier?
) : suspend () -> CodeReviewDetails? {
    override suspend fun invoke(): CodeReviewDetails? {
        // Unit is the value the call is first resumed with
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val serialized = ObjectNode(nodeFactory)
        val wrapper = JsonBuilderContext(serialized, nodeFactory, objectMapper).let { builder ->
            val project = builder.field("project")
            val projectNode = CommonHelpers.newObjectNode(project.factory, project.factory)
            JsonBuilderContext(projectNode, project.factory, project.mapper).let {
                projectIdentifier?.applyProjectIdentifier(it, proxy.service.serializationRegistry)
            }
            // The project node is sunk explicitly here, while the review node is attached only
            // when the wrapper is built at the end of the block.
            project.sink(projectNode)
            val review = builder.field("reviewId")
            val reviewNode = CommonHelpers.newObjectNode(review.factory, review.factory)
            JsonBuilderContext(reviewNode, review.factory, review.mapper).let {
                reviewIdentifier?.applyReviewIdentifier(it, proxy.service.serializationRegistry)
            }
            JsonRequestWrapper.buildJsonObjectWrapper(review.sink, reviewNode, serialized)
        }
        return proxy.service.callNotNull("CodeReviewService", "getReviewDetails", wrapper, true, ::parseReviewDetails)
    }
}
