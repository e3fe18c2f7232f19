package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Builds the "getProjectByKey" request for the "Projects" service, with the key under
 * "projectKey". A non-null key ends in a throw; otherwise invoke returns the call's result.
 */
class GetProjectByKeyResultLambda(
    val proxy: ProjectsCompatProxy,
    val key: ProjectKey?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val messageNode = ObjectNode(nodeFactory)
        val keyContext = JsonBuilderContext(messageNode, nodeFactory, objectMapper).field("projectKey")
        val childFactory = keyContext.factory
        val childNode = CommonHelpers.newObjectNode(childFactory, childFactory)
        JsonBuilderContext(childNode, childFactory, keyContext.mapper)
        // A non-null key cannot be written and ends in a NullPointerException
        if (key != null) {
            throw NullPointerException()
        }
        // Reached only with a null key. It attaches the child node, as built, to "projectKey"
        // before the call.
        keyContext.sink.invoke(childNode)

        val message = JsonObjectWrapper(messageNode)
        val result = ApiService.callNotNullDefaults(proxy.api,
            "Projects",
            "getProjectByKey",
            message,
            true,
            GetProjectByKeyParserLambda()
        )
        // The result of the call above is returned
        return result
    }
}
