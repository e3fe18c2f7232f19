/*
 * Returns a deferred call that archives a project: when the lambda runs, it builds a fresh JSON
 * object whose "project" field holds the serialized identifier and sends it through apiService as
 * Projects.archiveProject. Nothing is built or sent until the returned lambda is invoked.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the {"project": ...} request body and sends Projects.archiveProject.
internal fun ProjectsProxy.archiveProjectResult(identifier: ProjectIdentifier?): suspend () -> Unit = {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper).field("project")
    val nodeFactory = context.factory
    val projectNode = ObjectNode(nodeFactory)
    val projectContext = JsonBuilderContext(projectNode, nodeFactory, context.mapper)
    if (identifier != null) {
        // A null identifier skips serialization, but the empty nested object is still handed to
        // the "project" sink below.
        serializeProjectIdentifier(identifier, projectContext, apiService.serializationRegistry)
    }
    context.sink.invoke(projectNode)
    val wrapper = JsonObjectWrapper(node)
    apiService.call( "Projects", "archiveProject", wrapper, true)
}
