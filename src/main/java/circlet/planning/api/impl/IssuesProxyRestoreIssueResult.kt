/*
 * Builds the JSON body for an Issues.restoreIssue call from a project identifier and an issue
 * identifier, then sends it through service.callDefaults. Each identifier is serialized into a
 * fresh ObjectNode built from its field context's factory and mapper. That node is then passed to
 * the field context's consumer.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

internal suspend fun IssuesProxy.restoreIssueResult(project: ProjectIdentifier?, issueId: IssueIdentifier?) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)

    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    if (project != null) {
        serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.consumer.invoke(projectNode)

    val issueContext = context.field("issueId")
    val issueFactory = issueContext.factory
    val issueNode = ObjectNode(issueFactory)
    val issueBuilder = JsonBuilderContext(issueNode, issueFactory, issueContext.mapper)
    // When issueId is null the serializer is skipped, yet the empty issueNode is still handed to
    // the consumer below.
    if (issueId != null) {
        serializeIssueIdentifier(issueId, issueBuilder, service.serializationRegistry)
    }
    issueContext.consumer.invoke(issueNode)

    val wrapper = JsonObjectWrapper(node)
    service.callDefaults("Issues", "restoreIssue", wrapper, true)
}
