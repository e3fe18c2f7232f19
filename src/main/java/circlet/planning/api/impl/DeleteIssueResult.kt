/*
 * Sends the Issues deleteIssue call and returns nothing. invoke builds a root JSON object holding
 * two nested objects, "project" and "issueId". Each is filled from its identifier through a
 * serialize helper and the service's serialization registry. The root is then wrapped and passed
 * to service.call.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DeleteIssueResult(
    private val proxy: IssuesProxy,
    private val projectIdentifier: ProjectIdentifier?,
    private val issueIdentifier: IssueIdentifier?
) {
    suspend operator fun invoke() {
        val jsonNodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(jsonNodeFactory)
        val objRoot = JsonBuilderContext(rootNode, jsonNodeFactory, objectMapper)
        // Each run block takes its node factory from the field's value builder and shadows the
        // outer names. The root builder gets nothing until sink receives the nested object.
        run {
            val valueBuilder = objRoot.field("project")
            val jsonNodeFactory = valueBuilder.nodeFactory
            val objNode = ObjectNode(jsonNodeFactory)
            val objRoot = JsonBuilderContext(objNode, jsonNodeFactory, valueBuilder.objectMapper)
            // A null identifier writes nothing, and the empty object is still sunk; the same holds
            // for issueId below.
            projectIdentifier?.let { serializeProjectIdentifier(it, objRoot, proxy.service.serializationRegistry) }
            valueBuilder.sink(objNode)
        }
        run {
            val valueBuilder = objRoot.field("issueId")
            val jsonNodeFactory = valueBuilder.nodeFactory
            val objNode = ObjectNode(jsonNodeFactory)
            val objRoot = JsonBuilderContext(objNode, jsonNodeFactory, valueBuilder.objectMapper)
            issueIdentifier?.let { serializeIssueIdentifier(it, objRoot, proxy.service.serializationRegistry) }
            valueBuilder.sink(objNode)
        }
        val wrapper = JsonObjectWrapper(rootNode)
        proxy.service.call("Issues", "deleteIssue", wrapper, true)
    }
}
