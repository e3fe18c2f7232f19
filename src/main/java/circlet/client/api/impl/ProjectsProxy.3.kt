package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

/**
 * Each method names the remote call as service "Projects" plus a method name, and runs it inside
 * apiDecorator.call.
 */
class ProjectsProxy(internal val apiService: ApiService, internal val apiDecorator: ApiDecorator) {
    suspend fun getCollaboratorsTeams(): kotlin.collections.List<Object?> = apiDecorator.call<kotlin.collections.List<Object?>> request@ {
        // No project is sent, so the "project" object stays empty
        val factory: JsonNodeFactory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        // The "project" field context supplies the setter and node factory used to build and place
        // the child object.
        val context: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("project")
        val projectNode = ObjectNode(context.nodeFactory)
        // The setter, the child node and the root are passed together, so the empty child is still
        // handed over with the request.
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(context.valueSetter, projectNode, node)
        return@request ApiService.callNotNullDefaults(this@ProjectsProxy.apiService, "Projects", "getCollaboratorsTeams", wrapper, true, { x: JsonElement, ctx: CallContext -> parseTeamList(x, ctx) })
    }
    
    suspend fun getGuestProfiles(): kotlin.collections.List<Object?> = apiDecorator.call<kotlin.collections.List<Object?>> request@ {
        // No project is sent, so the "project" object stays empty
        val factory: JsonNodeFactory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        val context: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("project")
        val projectNode = ObjectNode(context.nodeFactory)
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(context.valueSetter, projectNode, node)
        return@request ApiService.callNotNullDefaults(this@ProjectsProxy.apiService, "Projects", "getGuestProfiles", wrapper, true, { x: JsonElement, ctx: CallContext -> parseProfileList(x, ctx) })
    }
    
    /**
     * Unlike the two calls above, this one passes emptyList() instead of a JSON wrapper, so no
     * "project" field is built at all.
     */
    suspend fun getMembersAvailabilityStats(): kotlin.collections.List<Object?> = apiDecorator.call<kotlin.collections.List<Object?>> request@ {
        return@request ApiService.callNotNullDefaults(this@ProjectsProxy.apiService, "Projects", "getMembersAvailabilityStats", emptyList(), true, { x: JsonElement, ctx: CallContext -> getCallResult(x, ctx) })
    }
}
