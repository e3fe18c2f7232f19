/*
 * Builds a JSON request body for the Issues service's bulkAddIssueTopics call and sends it through
 * service.call. A root Jackson ObjectNode is filled in this order: a project object, an issues
 * array of serialized issue identifiers, a topics array of plain strings, and a notifySubscribers
 * boolean. The root is then wrapped in JsonObjectWrapper.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun IssuesProxy.bulkAddIssueTopicsResult1(
    notifySubscribers: Boolean,
    project: ProjectIdentifier?,
    issues: List<IssueIdentifier>,
    topics: List<String>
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
    val rootNode = context.node
    // The array is attached to the root before it is filled, and later elements still appear
    // because the root holds this same node. Empty input leaves an empty "issues" array rather
    // than no key.
    rootNode.replace("issues", issuesNode)
    val mapper = context.mapper
    val issuesContext = JsonArrayBuilderContext(issuesNode, arrayFactory, mapper)
    for (issue in issues) {
        // Each issue gets its own element slot and ObjectNode, and the node reaches that slot's
        // setter only after writeIssueIdentifier has filled it.
        val issueContext = issuesContext.element()
        val issueFactory = issueContext.factory
        val issueNode = ObjectNode(issueFactory)
        writeIssueIdentifier(
            issue,
            JsonBuilderContext(issueNode, issueFactory, issueContext.mapper),
            service.serializationRegistry
        )
        issueContext.setter(issueNode)
    }

    val topicsNode = ArrayNode(arrayFactory)
    rootNode.replace("topics", topicsNode)
    val topicsContext = JsonArrayBuilderContext(topicsNode, arrayFactory, mapper)
    for (topic in topics) {
        topicsContext.add(topic)
    }

    rootNode.put("notifySubscribers", notifySubscribers)
    val wrapper = JsonObjectWrapper(node)
    service.call("Issues", "bulkAddIssueTopics", wrapper, true)
}
