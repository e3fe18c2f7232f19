/*
 * Builds the JSON body for the CodeReviewService "rebaseMergeRequestHttp" call from the stored
 * arguments and turns the reply into a GitRebaseResultHttp. invoke fills one root ObjectNode field
 * by field. Nested identifier fields each get a child object node, filled in its own
 * JsonBuilderContext and attached through the field's setter. The finished node is wrapped and
 * passed to ApiService.callNotNullDefaults, whose parser lambda builds the result.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResultHttp
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.getElement
import runtime.json.objectMapper

internal class RebaseMergeRequestHttpResult(
    private val proxy: CodeReviewServiceProxy,
    private val deleteSourceBranch: Boolean,
    private val squash: Boolean,
    private val squashedCommitMessage: String?,
    private val project: ProjectIdentifier?,
    private val reviewId: ReviewIdentifier?,
    private val rebaseMode: GitRebaseMode?
) {
    /**
     * Keys are written in call order: project, reviewId, deleteSourceBranch, rebaseMode, squash,
     * then squashedCommitMessage.
     */
    suspend fun invoke(repr: Any) : Any? {
        val factory = CommonHelpers.newNodeFactory(repr, 0)
        val node = ObjectNode(factory)
        val `_ctx` = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = `_ctx`.field("project")
        val projectFactory = projectValue.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        // When project is null the child node is left unfilled, but the setter on the next step
        // still attaches it under "project". reviewId below behaves the same way.
        if ((project != null)) {
            serializeProjectIdentifier(project, projectCtx, proxy.apiService.serializationRegistry)
        }
        projectValue.setter.invoke(projectNode)
        val reviewIdValue = `_ctx`.field("reviewId")
        val reviewIdFactory = reviewIdValue.factory
        val reviewIdNode = CommonHelpers.newObjectNode(reviewIdFactory, reviewIdFactory)
        val reviewIdCtx = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdValue.mapper)
        if ((reviewId != null)) {
            serializeReviewIdentifier(reviewId, reviewIdCtx, proxy.apiService.serializationRegistry)
        }
        reviewIdValue.setter.invoke(reviewIdNode)
        // writes deleteSourceBranch and opens the rebaseMode field
        val rebaseModeValue = JsonRequestWrapper.putBooleanAndField(deleteSourceBranch, `_ctx`, "deleteSourceBranch", "rebaseMode")
        // A null rebaseMode writes nothing through the field opened by putBooleanAndField.
        if ((rebaseMode != null)) {
            serializeGitRebaseMode(rebaseMode, rebaseModeValue, proxy.apiService.serializationRegistry)
        }
        `_ctx`.putBoolean(squash, "squash")
        // When squashedCommitMessage is null the key is left out of the body entirely, rather than
        // being written as a JSON null.
        if (!(squashedCommitMessage == null)) {
            `_ctx`.putString("squashedCommitMessage", squashedCommitMessage)
        }
        val wrapper = JsonObjectWrapper(node)
        // The parser reads the "resultCommitIds" element. If that element is absent, the result
        // holds null instead of an empty list.
        return ApiService.callNotNullDefaults(proxy.apiService, "CodeReviewService", "rebaseMergeRequestHttp", wrapper, true) { json, _ -> GitRebaseResultHttp(getElement("resultCommitIds", json.asObject())?.let { parseStrings(it) }) } as Any?
    }

}
