/*
 * Sends the CodeReviewService "rejectSuggestedEdit" call with a body holding a project object and
 * a discussionId, and discards the reply. The body is assembled in one root ObjectNode inside a
 * let scope, then wrapped and passed to ApiService.callDefaults.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

private class RejectSuggestedEditResult(
    private val proxy: CodeReviewServiceProxy, private val discussionId: String?, private val project: ProjectIdentifier?
) {
    suspend fun invoke(repr: Any) : Unit {
        val factory = CommonHelpers.newNodeFactory(repr, 0)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).let { `_ctx` ->
            val projectValue = `_ctx`.field("project")
            val projectFactory = projectValue.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            // A null project leaves its child node unfilled, but the setter below still attaches
            // that node under "project".
            if ((project != null)) {
                serializeProjectIdentifier(project, projectCtx, proxy.apiService.serializationRegistry)
            }
            projectValue.setter.invoke(projectNode)
            // puts discussionId and wraps the request body
            val wrapper = CommonHelpers.addStringFieldAndWrap(`_ctx`, "discussionId", discussionId, node)
            // The call's outcome is not returned, so invoke yields Unit.
            ApiService.callDefaults(proxy.apiService, "CodeReviewService", "rejectSuggestedEdit", wrapper, true)
        } 
    }

}
