/*
 * Builds the moveBook request body, made of bookTid and a nested project object, then calls
 * KnowledgeBaseService.moveBook. The reply is decoded through moveBookElement.
 */
package circlet.kb.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

internal suspend fun KnowledgeBaseServiceProxy.moveBookResult(bookTid: String, project: ProjectIdentifier?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)
    context.put("bookTid", bookTid)
    // field gives a slot for "project" whose setter attaches a node later; the nested object
    // reuses the slot's factory and mapper.
    val projectValue = context.field("project")
    val projectFactory = projectValue.factory
    val projectNode = ObjectNode(projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
    // Without a project an empty object is sent
    if (project != null) {
        // Writes the identifier's fields into projectNode using the service's serialization
        // registry.
        serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
    }
    // The nested node is attached only after it is filled, whether or not serialization ran.
    projectValue.setter(projectNode)
    return service.call("KnowledgeBaseService", "moveBook", JsonObjectWrapper(node), true) { element, callContext ->
        moveBookElement(element, callContext)
    }
}
