/*
 * Serializes a project, lists of issues and sprints, and a notifySubscribers flag into one JSON
 * object and sends it as Boards.bulkAddIssuesSprints, expecting no reply value. The project is a
 * nested object attached by its field setter. The two lists are array nodes placed straight on the
 * root and filled one element at a time. The boolean is added last while the request is wrapped.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.SprintIdentifier

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.defaultObjectMapper

// Sends {"project": {...}, "issues": [...], "sprints": [...], "notifySubscribers": ...} to Boards.bulkAddIssuesSprints.
internal suspend fun BoardsProxy.bulkAddIssuesSprintsResult(
    notifySubscribers: Boolean,
    project: ProjectIdentifier?,
    issues: List<IssueIdentifier>,
    sprints: List<SprintIdentifier>
) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultObjectMapper)

    val projectValue = context.field("project")
    val projectFactory = projectValue.factory
    val projectNode = ObjectNode(projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
    if (project != null) {
        serializeProjectIdentifier(project, projectContext, service.registry)
    }
    // Invoked even when project is null, giving "project": {}.
    projectValue.setter.invoke(projectNode)

    val rootFactory = context.factory
    val issuesNode = ArrayNode(rootFactory)
    val rootNode = context.node
    // Arrays skip context.field and go on the root with replace, attached before filling; later
    // appends still appear because the same node is held.
    rootNode.replace("issues", issuesNode)
    val mapper = context.mapper
    val issuesContext = JsonArrayBuilderContext(issuesNode, rootFactory, mapper)
    // Each issue gets its own object node set into a fresh element slot; an empty list sends
    // "issues": [].
    for (issue in issues) {
        val issueValue = issuesContext.element()
        val issueFactory = issueValue.factory
        val issueNode = ObjectNode(issueFactory)
        serializeIssueIdentifier(issue, JsonBuilderContext(issueNode, issueFactory, issueValue.mapper), service.registry)
        issueValue.setter.invoke(issueNode)
    }

    // Sprints reuse the root factory and mapper and follow the same steps as issues.
    val sprintsNode = ArrayNode(rootFactory)
    rootNode.replace("sprints", sprintsNode)
    val sprintsContext = JsonArrayBuilderContext(sprintsNode, rootFactory, mapper)
    for (sprint in sprints) {
        val sprintValue = sprintsContext.element()
        val sprintFactory = sprintValue.factory
        val sprintNode = ObjectNode(sprintFactory)
        serializeSprintIdentifier(sprint, JsonBuilderContext(sprintNode, sprintFactory, sprintValue.mapper), service.registry)
        sprintValue.setter.invoke(sprintNode)
    }

    // Adds the flag as "notifySubscribers" and wraps the root in one step.
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, context, "notifySubscribers", node)

    service.callDefaults("Boards", "bulkAddIssuesSprints", wrapper, true)
}
