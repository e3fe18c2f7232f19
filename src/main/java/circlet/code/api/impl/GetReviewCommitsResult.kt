/*
 * Sends CodeReviewService's getReviewCommits request from an optional project and an optional
 * review identifier, and returns the response parsed as a RevisionsInReview list. It checks the
 * GetReviewCommits API flag before building anything. It then writes both identifiers into one
 * root node and hands the review part to JsonRequestWrapper to form the payload.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.client.api.impl.parseRecordList
import circlet.code.api.RevisionsInReview
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class GetReviewCommitsResult(
    private val proxy: CodeReviewServiceProxy,
    private val project: ProjectIdentifier?,
    private val review: ReviewIdentifier?,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): List<RevisionsInReview> {
        // The flag check comes first, so no JSON is built when the flag requirement fails.
        requireApiFlag(CodeReviewService.Flags.GetReviewCommits, proxy.apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)

        val projectValue = ctx.field("project")
        val projectFactory = projectValue.nodeFactory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        // A null project still attaches an object node, which receives nothing from
        // serializeProjectIdentifier.
        project?.let { serializeProjectIdentifier(it, projectCtx, proxy.apiService.serializationRegistry) }
        projectValue.setter.invoke(projectNode)

        // The review identifier is stored under the key reviewId.
        val reviewValue = ctx.field("reviewId")
        val reviewFactory = reviewValue.nodeFactory
        val reviewNode = CommonHelpers.newObjectNode(reviewFactory, reviewFactory)
        val reviewCtx = JsonBuilderContext(reviewNode, reviewFactory, reviewValue.mapper)
        // Unlike the project field, the review setter is not invoked here; the setter, the review
        // node and the root node all go to buildJsonObjectWrapper.
        review?.let { serializeReviewIdentifier(it, reviewCtx, proxy.apiService.serializationRegistry) }

        val payload = JsonRequestWrapper.buildJsonObjectWrapper(reviewValue.setter, reviewNode, node)
        // The list is parsed with parseRecordList using the type name RevisionsInReview.
        return proxy.apiService.callNotNullDefaults(
            "CodeReviewService",
            "getReviewCommits",
            payload,
            true
        ) { element, ctx -> parseRecordList<RevisionsInReview>(element, ctx, "RevisionsInReview") }
    }
}
