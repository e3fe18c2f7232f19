/*
 * Sends the Projects service's getCollaboratorsProfiles call for an optional project identifier
 * and returns the parsed profile list. invoke builds a root JSON object and opens a "project"
 * field on it. It serializes the identifier into a separate child object through the proxy's
 * serialization registry, joins the pieces with JsonRequestWrapper, and passes the wrapper to
 * apiService.callNotNull.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

data class ProjectsProxyGetCollaboratorsProfilesResult(private val proxy: ProjectsProxy, private val project: ProjectIdentifier?) {
    /**
     * Unlike the ProjectsProxy methods, this call is not wrapped in apiDecorator.decorate.
     */
    suspend operator fun invoke(it: Unit): kotlin.collections.List<Any?>
    = run request@ {
        // Request body: {"project": {...}}, the project is written only when present
        val factory: JsonNodeFactory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        // The context targets the root node's "project" field. Its sink later goes to the wrapper,
        // together with projectNode and the root node.
        val context: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("project")
        val nodeFactory = context.factory
        val projectNode = ObjectNode(nodeFactory)
        // The child context reuses the field context's factory and mapper, so both objects are
        // built with the same mapper.
        val projectContext = JsonBuilderContext(projectNode, nodeFactory, context.mapper)
        if (project != null) {
            serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
        }
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(context.sink, projectNode, node)
        // The Unit argument is ignored. The response element and call context go to
        // parseProfileList, which produces the returned list.
        return@request proxy.apiService.callNotNull( "Projects", "getCollaboratorsProfiles", wrapper, true, null, { x: JsonElement, ctx: CallContext -> parseProfileList(x, ctx) })
    }
}
