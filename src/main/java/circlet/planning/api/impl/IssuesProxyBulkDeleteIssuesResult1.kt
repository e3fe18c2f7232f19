/*
 * Sends the Issues service's bulkDeleteIssues call with a JSON body made of a "project" object and
 * an "issues" array of id strings. The project object is built and handed to the field's setter
 * first. The array is then attached to the root and filled in list order before the body is
 * wrapped and sent.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun IssuesProxy.bulkDeleteIssuesResult1(
    project: ProjectIdentifier?,
    ids: List<String>
) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    // "project" is always written as an object, left empty when no project is given
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    if (project != null) {
        writeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.setter(projectNode)

    val arrayFactory = context.factory
    val issuesNode = ArrayNode(arrayFactory)
    // An empty ids list still sends "issues": [] alongside the project object.
    context.node.replace("issues", issuesNode)
    val issuesContext = JsonArrayBuilderContext(issuesNode, arrayFactory, context.mapper)
    for (id in ids) {
        issuesContext.add(id)
    }

    val wrapper = JsonObjectWrapper(node)
    service.call("Issues", "bulkDeleteIssues", wrapper, true)
}
