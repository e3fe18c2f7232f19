/*
 * Asks for quick-filter data covering several projects in one issueQuickFiltersDataForProjects
 * call. The payload is an object whose projects array gets one serialized identifier object per
 * list entry, in list order. The reply goes through the same parseIssueQuickFilters as the
 * single-project call.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.IssueQuickFiltersData
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun IssuesProxy.issueQuickFiltersDataForProjects(projects: List<ProjectIdentifier>): IssueQuickFiltersData = decorator.decorate {
    val nodeFactory = JsonNodeFactory(false)
    val root = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
    val projectsArrayNode = nodeFactory.arrayNode()
    // The array is attached to the root before it is filled, so elements added later through the
    // array context end up in the payload; an empty list sends an empty array.
    root.node.set<JsonNode>("projects", projectsArrayNode)
    val projectArrayBuilderContext = JsonArrayBuilderContext(projectsArrayNode, nodeFactory, root.mapper)
    for (item in projects) {
        // Each entry gets its own element, object node and builder context, so two projects yield
        // two separate objects in the array.
        val arrayItem = projectArrayBuilderContext.newElement()
        val objectNode = arrayItem.nodeFactory.objectNode()
        val jsonBuilderContext = JsonBuilderContext(objectNode, arrayItem.nodeFactory, arrayItem.mapper)
        writeProjectIdentifier(item, jsonBuilderContext, service.serializationRegistry)
        arrayItem.sink(objectNode)
    }
    val payload = JsonObjectWrapper(root.node)
    return@decorate service.callNotNullDefaults("Issues", "issueQuickFiltersDataForProjects", payload, isBackgroundCall = true, parser = { element, _ -> parseIssueQuickFilters(element)})
}
