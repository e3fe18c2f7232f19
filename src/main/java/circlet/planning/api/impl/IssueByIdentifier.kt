/*
 * Looks up an issue reference from a project identifier and an issue identifier through the
 * "issueByIdentifier" call on the "Issues" service. Inside decorator.call it builds a body with a
 * "project" object and an "identifier" object. Each object is sunk even when its argument is null,
 * so it may go out empty. The reply goes through issueByIdentifierParser, and the result is cast
 * to Ref<*>?.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun IssuesProxy.issueByIdentifier(projectIdentifier: ProjectIdentifier?, identifier: IssueIdentifier?): Ref<*>? {
    return decorator.call {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        val projectContext = context.fieldValue("project")
        val projectNode = ObjectNode(projectContext.nodeFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.nodeFactory, projectContext.mapper)
        if (projectIdentifier != null) {
            writeProjectIdentifier(projectIdentifier, projectBuilder, service.serializationRegistry)
        }
        projectContext.sink(projectNode)

        val identifierContext = context.fieldValue("identifier")
        val identifierNode = ObjectNode(identifierContext.nodeFactory)
        val identifierBuilder = JsonBuilderContext(identifierNode, identifierContext.nodeFactory, identifierContext.mapper)
        if (identifier != null) {
            writeIssueIdentifier(identifier, identifierBuilder, service.serializationRegistry)
        }
        identifierContext.sink(identifierNode)

        // callNotNullDefaults receives the parser reference, so the Ref is read from the reply
        // body rather than from this request.
        service.callNotNullDefaults("Issues", "issueByIdentifier", JsonObjectWrapper(node), true, ::issueByIdentifierParser)
    } as Ref<*>?
}
