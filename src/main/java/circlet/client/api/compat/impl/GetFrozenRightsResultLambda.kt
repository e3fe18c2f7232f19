package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Builds the "getFrozenRights" request for the "Projects" service. A non-null identifier ends in
 * a throw; otherwise invoke returns the call's result.
 */
class GetFrozenRightsResultLambda(
    val proxy: ProjectsCompatProxy,
    val identifier: ProjectIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val messageNode = ObjectNode(nodeFactory)
        // The "project" field gets its own child node and builder context. The node is attached
        // through valueSetter only when identifier is null.
        val projectContext = JsonBuilderContext(messageNode, nodeFactory, objectMapper).field("project")
        val childFactory = projectContext.factory
        val childNode = CommonHelpers.newObjectNode(childFactory, childFactory)
        JsonBuilderContext(childNode, childFactory, projectContext.mapper)
        // A non-null identifier cannot be written and ends in a NullPointerException
        if (identifier != null) {
            throw NullPointerException()
        }
        projectContext.sink.invoke(childNode)

        val message = JsonObjectWrapper(messageNode)
        return ApiService.callNotNullDefaults(proxy.api,
            "Projects",
            "getFrozenRights",
            message,
            true,
            GetFrozenRightsCallLambda()
        )
    }
}
