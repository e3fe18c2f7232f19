/*
 * Builds the JSON body for setting topics on several issues and sends it as the Issues service's
 * bulkUpdateIssuesTopics call. Unlike the key-based bulk calls, issues here are IssueIdentifier
 * values, and each one is written as its own nested object by writeIssueIdentifier. The steps run
 * in a fixed order: project, then issues, then topics, then the notifySubscribers flag. The
 * wrapped result is sent in one callDefaults request.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesProxyBulkUpdateIssuesTopicsResult(
    val proxy: IssuesProxy,
    val project: ProjectIdentifier?,
    val issues: List<IssueIdentifier>,
    val topics: List<String>,
    val notifySubscribers: Boolean
): suspend () -> Unit {
    override suspend fun invoke() {
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        val node = JsonBuilderContext(objectNode, factory, objectMapper)
        val projectNode = node.field("project")
        val projectFactory = projectNode.factory
        val projectObjectNode = projectFactory.objectNode()
        val projectBuilder = JsonBuilderContext(projectObjectNode, projectFactory, projectNode.mapper)
        // A null project leaves this nested object empty, and it is still sunk into the project
        // field.
        if (project != null) {
            writeProjectIdentifier(project, projectBuilder, proxy.service.serializationRegistry)
        }
        projectNode.sink(projectBuilder.objectNode)
        val issuesFactory = node.factory
        val array = issuesFactory.arrayNode()
        objectNode.replace("issues", array)
        val arrayBuilderContext = JsonArrayBuilderContext(array, issuesFactory, node.mapper)
        // Each identifier gets a fresh array slot from item(). A new object is filled through the
        // serialization registry and then sunk into that slot, so two identifiers yield two
        // objects in list order.
        for (value in issues) {
            val jsonBuilderContext = arrayBuilderContext.item()
            val itemFactory = jsonBuilderContext.factory
            val objectNode0 = itemFactory.objectNode()
            val jsonBuilderContext0 = JsonBuilderContext(objectNode0, itemFactory, jsonBuilderContext.mapper)
            writeIssueIdentifier(value, jsonBuilderContext0, proxy.service.serializationRegistry)
            jsonBuilderContext.sink(jsonBuilderContext0.objectNode)
        }
        // The topics array is plain strings, filled after it is attached; an empty list sends [].
        val result = issuesFactory.arrayNode()
        objectNode.replace("topics", result)
        val arrayBuilderContext0 = JsonArrayBuilderContext(result, issuesFactory, node.mapper)
        for (value in topics) arrayBuilderContext0.add(value)
        // The flag is added last, and only the returned wrapper is sent.
        val result0 = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, node, "notifySubscribers", objectNode)
        proxy.service.callDefaults("Issues", "bulkUpdateIssuesTopics", result0, true)
    }
}
