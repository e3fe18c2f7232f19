/*
 * Sends a "Boards"/"removeIssueFromSprint" call whose JSON body holds an "issue" object and a
 * "sprint" object. Each identifier is written into its own ObjectNode through a child
 * JsonBuilderContext, and the field's setter then attaches that node under its key in the root. A
 * null argument still leaves an empty object under its key rather than omitting the field. The
 * result of callDefaults is discarded.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.planning.SprintIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun BoardsProxy.removeIssueFromSprintResult(
    issue: IssueIdentifier?,
    sprint: SprintIdentifier?
) {
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val jsonBbuilder = JsonBuilderContext(root, factory, objectMapper)

    // field("issue") supplies the factory and mapper for the nested builder and the setter that
    // attaches the finished node to the root.
    val issueValue = jsonBbuilder.field("issue")
    val issueNode = ObjectNode(issueValue.factory)
    val issueBuilder = JsonBuilderContext(issueNode, issueValue.factory, issueValue.mapper)
    // When issue is null, nothing is serialized, so the payload carries "issue": {}.
    if (issue != null) {
        serializeIssueIdentifier(issue, issueBuilder, service.serializationRegistry)
    }
    issueValue.setter(issueNode)

    val sprintValue = jsonBbuilder.field("sprint")
    val sprintNode = ObjectNode(sprintValue.factory)
    val sprintBuilder = JsonBuilderContext(sprintNode, sprintValue.factory, sprintValue.mapper)
    if (sprint != null) {
        serializeSprintIdentifier(sprint, sprintBuilder, service.serializationRegistry)
    }
    sprintValue.setter(sprintNode)

    service.callDefaults("Boards", "removeIssueFromSprint", JsonObjectWrapper(root), true)
    return
}
