/*
 * Builds the JSON body for the Boards updateIssueSprints call from a project, an issue and a list
 * of sprints, then sends it through the proxy's service. The project and issue are written as
 * nested objects through field builders and the serialize helpers, and the sprints as an array
 * with one object per identifier. All three keys go into the body whether or not their values are
 * set, so a null project or issue still sends an empty object.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.SprintIdentifier
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class BoardsProxyUpdateIssueSprintsResult(
    private val proxy: BoardsProxy,
    private val projectIdentifier: ProjectIdentifier?,
    private val issueIdentifier: IssueIdentifier?,
    private val sprintIdentifiers: List<SprintIdentifier>
) {
    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val body = ObjectNode(factory)
        val builder = JsonBuilderContext(body, factory, objectMapper)

        val projectField = builder.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectBuilder, proxy.service.serializationRegistry)
        }
        // the object is handed to the field even when it stays empty
        projectField.callback(projectNode)

        val issueField = builder.field("issue")
        val issueNode = ObjectNode(issueField.factory)
        val issueBuilder = JsonBuilderContext(issueNode, issueField.factory, issueField.mapper)
        if (issueIdentifier != null) {
            serializeIssueIdentifier(issueIdentifier, issueBuilder, proxy.service.serializationRegistry)
        }
        issueField.callback(issueNode)

        // The array is attached under "sprints" before it is filled, so an empty list still sends
        // an empty array. Each element comes from newElement and is filled by
        // serializeSprintIdentifier before its callback adds it.
        val sprintsNode = ArrayNode(builder.factory)
        builder.node.set<JsonNode>("sprints", sprintsNode)
        val sprintsBuilder = JsonArrayBuilderContext(sprintsNode, builder.factory, builder.mapper)
        for (sprintIdentifier in sprintIdentifiers) {
            val item = sprintsBuilder.newElement()
            val sprintNode = ObjectNode(item.factory)
            serializeSprintIdentifier(sprintIdentifier, JsonBuilderContext(sprintNode, item.factory, item.mapper), proxy.service.serializationRegistry)
            item.callback(sprintNode)
        }

        // The request goes out under service "Boards" and method "updateIssueSprints"; no response
        // is read, so the call finishes once the service returns.
        proxy.service.callDefaults("Boards", "updateIssueSprints", JsonObjectWrapper(body), true)
    }
}
