/*
 * Builds the JSON body for setting tags on several issues and sends it as the Issues service's
 * bulkUpdateIssuesTags call. invoke writes project, then the issues array of keys, then the tags
 * array, and lastly the notifySubscribers flag. The wrapped result goes out in one callDefaults
 * request.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesProxyBulkUpdateIssuesTagsResult(
    val proxy: IssuesProxy,
    val project: ProjectIdentifier?,
    val issueKeys: List<String>,
    val tags: List<String>,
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
        // When project is null, the empty nested object is still sunk, so the body carries an
        // empty project value.
        if (project != null) {
            writeProjectIdentifier(project, projectBuilder, proxy.service.serializationRegistry)
        }
        projectNode.sink(projectBuilder.objectNode)
        val issues = node.factory
        val array = issues.arrayNode()
        // Jackson stores the array node by reference, so attaching it first and adding keys
        // afterwards still puts every key in the body.
        objectNode.replace("issues", array)
        val arrayBuilderContext = JsonArrayBuilderContext(array, issues, node.mapper)
        for (value in issueKeys) arrayBuilderContext.add(value)
        // The tags array comes from the same factory as issues, and is filled the same way. Tags
        // ["bug","ui"] become tags ["bug","ui"], and an empty list sends [].
        val result = issues.arrayNode()
        objectNode.replace("tags", result)
        val arrayBuilderContext0 = JsonArrayBuilderContext(result, issues, node.mapper)
        for (value in tags) arrayBuilderContext0.add(value)
        // The flag is added last, and only the returned wrapper is sent.
        val result0 = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, node, "notifySubscribers", objectNode)
        proxy.service.callDefaults("Issues", "bulkUpdateIssuesTags", result0, true)
    }
}
