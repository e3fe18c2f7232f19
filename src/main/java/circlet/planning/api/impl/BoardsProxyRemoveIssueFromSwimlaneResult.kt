/*
 * Sends a "Boards"/"removeIssueFromSwimlane" call whose body holds an "issue" object built through
 * a nested builder and a plain "swimlane" string. A null issue yields an empty object, while a
 * null swimlane is written as a JSON null. Either way, both keys are present.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun BoardsProxy.removeIssueFromSwimlaneResult(
    swimlane: String?,
    issue: IssueIdentifier?
) {
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val jsonBbuilder = JsonBuilderContext(root, factory, objectMapper)

    val issueValue = jsonBbuilder.field("issue")
    val issueNode = ObjectNode(issueValue.factory)
    val issueBuilder = JsonBuilderContext(issueNode, issueValue.factory, issueValue.mapper)
    if (issue != null) {
        serializeIssueIdentifier(issue, issueBuilder, service.serializationRegistry)
    }
    issueValue.setter(issueNode)

    // Jackson's ObjectNode.put with a null String stores a JSON null, so a null swimlane gives
    // "swimlane": null instead of an object.
    jsonBbuilder.node.put("swimlane", swimlane)
    service.callDefaults("Boards", "removeIssueFromSwimlane", JsonObjectWrapper(root), true)
    return
}
