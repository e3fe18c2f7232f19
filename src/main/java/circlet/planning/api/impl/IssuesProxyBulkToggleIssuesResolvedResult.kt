/*
 * Builds the JSON body for a bulk resolve or unresolve of issues and sends it as the Issues
 * service's bulkToggleIssuesResolved call. The instance holds the arguments, and invoke fills one
 * object with project, issues and resolved before making a single callDefaults request.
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

internal class IssuesProxyBulkToggleIssuesResolvedResult(
    val proxy: IssuesProxy,
    val project: ProjectIdentifier?,
    val issueKeys: List<String>,
    val resolved: Boolean
): suspend () -> Unit {
    override suspend fun invoke() {
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        val node = JsonBuilderContext(objectNode, factory, objectMapper)
        val projectNode = node.field("project")
        val projectFactory = projectNode.factory
        val projectObjectNode = projectFactory.objectNode()
        val projectBuilder = JsonBuilderContext(projectObjectNode, projectFactory, projectNode.mapper)
        // A null project writes nothing into the nested object, but that empty object is still
        // sunk into the project field below.
        if (project != null) {
            writeProjectIdentifier(project, projectBuilder, proxy.service.serializationRegistry)
        }
        projectNode.sink(projectBuilder.objectNode)
        val issues = node.factory
        val array = issues.arrayNode()
        // The array is attached before it is filled; Jackson keeps the node itself, so later adds
        // show in the body, e.g. keys ["A-1","A-1"] stay duplicated and in order, and an empty
        // list gives [].
        objectNode.replace("issues", array)
        val arrayBuilderContext = JsonArrayBuilderContext(array, issues, node.mapper)
        for (value in issueKeys) arrayBuilderContext.add(value)
        // The boolean is added last, and the returned wrapper is what gets sent.
        val result = JsonRequestWrapper.addBooleanFieldAndWrap(resolved, node, "resolved", objectNode)
        proxy.service.callDefaults("Issues", "bulkToggleIssuesResolved", result, true)
    }
}
