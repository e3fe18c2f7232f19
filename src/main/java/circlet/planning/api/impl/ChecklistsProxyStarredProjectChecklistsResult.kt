/*
 * Wraps the starredProjectChecklists remote call as a suspending no-argument function that builds
 * its request only when invoked. The request body is a JSON object whose one field, project, holds
 * whatever writeProjectIdentifier writes. The call then goes through the proxy's service, and
 * StarredProjectChecklistsResultLambda parses the reply.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class ChecklistsProxyStarredProjectChecklistsResult(
    private val proxy: ChecklistsProxy,
    private val identifier: ProjectIdentifier?
) : suspend () -> Any? {
    /**
     * Each invocation makes a fresh factory and root, so invoking the same instance again rebuilds
     * the whole request.
     */
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val projectField = JsonBuilderContext(root, factory, objectMapper).field("project")
        val projectFactory = projectField.factory
        // "project" is always sent, as an empty object when no identifier is given
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.objectMapper)
        if (identifier != null) {
            writeProjectIdentifier(identifier, projectContext, proxy.service.serializationRegistry)
        }
        // Unlike updateIssueChecklists, project is not attached here by a direct valueSetter call;
        // the setter, the project node and the root are all handed to buildJsonObjectWrapper.
        val wrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(projectField.valueSetter, projectNode, root)
        return proxy.service.callNotNullDefaults("Checklists", "starredProjectChecklists",
                wrapper, true, StarredProjectChecklistsResultLambda)
    }
}
