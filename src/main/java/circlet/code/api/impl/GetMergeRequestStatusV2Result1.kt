/*
 * Makes the getMergeRequestStatusV2 call on CodeReviewService for one project and review. Its
 * invoke first requires the FilterReviewChangesOwnedByMe api flag. It then writes the project and
 * review id as nested JSON objects and sends them through callNotNullDefaults, and
 * GetMergeRequestStatusV2ResultParser turns the reply into a MergeRequestStatus.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetMergeRequestStatusV2Result1(
    private val proxy: CodeReviewServiceProxy,
    private val project: ProjectIdentifier?,
    private val reviewId: ReviewIdentifier?
) {
    suspend operator fun invoke(): Any? {
        // The flag is required before any JSON is built or any call is made.
        requireApiFlag(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, proxy.apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // The setter runs even when project is null, so the "project" key is always present and
        // holds an empty object in that case. The same holds for reviewId below.
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        if (project != null) {
            serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
        }
        projectValue.setter(projectNode)

        val reviewIdValue = context.field("reviewId")
        val reviewIdFactory = reviewIdValue.factory
        val reviewIdNode = ObjectNode(reviewIdFactory)
        val reviewIdContext = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdValue.mapper)
        if (reviewId != null) {
            serializeReviewIdentifier(reviewId, reviewIdContext, proxy.apiService.serializationRegistry)
        }
        reviewIdValue.setter(reviewIdNode)

        // The nested objects are already attached to node through their setters, so wrapping node
        // alone carries them into the call.
        val wrapper = JsonObjectWrapper(node)
        return proxy.apiService.callNotNullDefaults("CodeReviewService", "getMergeRequestStatusV2", wrapper, true, GetMergeRequestStatusV2ResultParser()::invoke)
    }
}
