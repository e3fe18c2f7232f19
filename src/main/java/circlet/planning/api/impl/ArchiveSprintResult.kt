/*
 * Builds the JSON body for Boards.archiveSprint and sends it through service.callDefaults without
 * reading any reply. The root context is used only to obtain the "sprint" field slot, whose
 * factory and mapper then build the nested object.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.SprintIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.defaultObjectMapper

// Sends {"sprint": {...}} to Boards.archiveSprint.
internal suspend fun BoardsProxy.archiveSprintResult(sprint: SprintIdentifier?) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val sprintValue = JsonBuilderContext(node, factory, defaultObjectMapper).field("sprint")
    val sprintFactory = sprintValue.factory
    val sprintNode = ObjectNode(sprintFactory)
    val sprintContext = JsonBuilderContext(sprintNode, sprintFactory, sprintValue.mapper)
    // A null sprint still leaves a nested object, just an empty one, for the wrapper.
    if (sprint != null) {
        serializeSprintIdentifier(sprint, sprintContext, service.registry)
    }

    // The sprint node is not attached here; its setter, that node and the root go to
    // buildJsonObjectWrapper together.
    val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(sprintValue.setter, sprintNode, node)

    service.callDefaults("Boards", "archiveSprint", wrapper, true)
}
