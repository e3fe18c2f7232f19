package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Builds the "getProjectById" request for the "Projects" service. invoke returns the call's result.
 */
class GetProjectByIdResultLambda(
    val proxy: ProjectsCompatProxy,
    val projectId: String?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val messageNode = ObjectNode(nodeFactory)
        // projectId is passed as it stands, so a null id reaches CommonHelpers.addStringFieldAndWrap unchanged under
        // "projectId".
        val message = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(messageNode, nodeFactory, objectMapper), "projectId", projectId, messageNode)

        return ApiService.callNotNullDefaults(proxy.api, "Projects",
            "getProjectById",
            message,
            true,
            GetProjectByIdParserLambda()
        )
    }
}
