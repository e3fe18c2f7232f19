/*
 * Checks the Boards Backlog API flag, then builds a JSON body with a "project" object, "issues"
 * and "backlogs" arrays, and a "notifySubscribers" boolean. The body is sent as the
 * "Boards"/"removeIssuesFromBacklogs" call. The project is serialized through a nested builder, as
 * in the single-item calls. Each list is turned into an array of identifier objects, one element
 * per entry, in list order.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.BacklogIdentifier
import circlet.planning.Boards
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun BoardsProxy.removeIssuesFromBacklogsResult(
    notifySubscribers: Boolean,
    project: ProjectIdentifier?,
    issues: List<IssueIdentifier>?,
    backlogs: List<BacklogIdentifier>?
) {
    // The check runs before any JSON is built, so the body is assembled only after requireApiFlag
    // returns.
    requireApiFlag(Boards.Flags.Backlog, service)

    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val jsonBbuilder = JsonBuilderContext(root, factory, objectMapper)

    val projectValue = jsonBbuilder.field("project")
    val projectNode = ObjectNode(projectValue.factory)
    val projectBuilder = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
    if (project != null) {
        serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    projectValue.setter(projectNode)

    val issuesArray = ArrayNode(jsonBbuilder.factory)
    // The array is attached to the root before it is filled, so the elements appended below
    // through the same ArrayNode instance end up in the sent body.
    jsonBbuilder.node.replace("issues", issuesArray)
    val issuesBuilder = JsonArrayBuilderContext(issuesArray, jsonBbuilder.factory, jsonBbuilder.mapper)
    // The issues list must be non-null, because !! throws NullPointerException otherwise. An empty
    // list gives "issues": [].
    for (issue in issues!!) {
        val issueValue = issuesBuilder.element()
        val issueNode = ObjectNode(issueValue.factory)
        serializeIssueIdentifier(issue, JsonBuilderContext(issueNode, issueValue.factory, issueValue.mapper), service.serializationRegistry)
        issueValue.setter(issueNode)
    }

    val backlogsArray = ArrayNode(jsonBbuilder.factory)
    jsonBbuilder.node.replace("backlogs", backlogsArray)
    val backlogsBuilder = JsonArrayBuilderContext(backlogsArray, jsonBbuilder.factory, jsonBbuilder.mapper)
    // The same applies to backlogs. With two backlogs, the array gets two objects, each filled by
    // serializeBacklogIdentifier.
    for (backlog in backlogs!!) {
        val backlogValue = backlogsBuilder.element()
        val backlogNode = ObjectNode(backlogValue.factory)
        serializeBacklogIdentifier(backlog, JsonBuilderContext(backlogNode, backlogValue.factory, backlogValue.mapper), service.serializationRegistry)
        backlogValue.setter(backlogNode)
    }

    // This is written last, so the key order is project, issues, backlogs, notifySubscribers.
    jsonBbuilder.node.put("notifySubscribers", notifySubscribers)
    service.callDefaults("Boards", "removeIssuesFromBacklogs", JsonObjectWrapper(root), true)
    return
}
