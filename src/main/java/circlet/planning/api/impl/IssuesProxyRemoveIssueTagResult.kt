/*
 * Builds the JSON body for an Issues.removeIssueTag call and sends it through
 * service.callDefaults. The project and issue identifiers each get a fresh ObjectNode, made from
 * their field context's factory and mapper and filled by their serializer using the service's
 * serialization registry. That node is then handed to the field context's consumer, while tagId is
 * put directly on the root.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

internal suspend fun IssuesProxy.removeIssueTagResult(project: ProjectIdentifier?, issueId: IssueIdentifier?, tagId: String?) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultJsonOptions)

    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    // When project is null the serializer is skipped, yet the consumer below still receives the
    // empty projectNode.
    if (project != null) {
        serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.consumer.invoke(projectNode)

    val issueContext = context.field("issueId")
    val issueFactory = issueContext.factory
    val issueNode = ObjectNode(issueFactory)
    val issueBuilder = JsonBuilderContext(issueNode, issueFactory, issueContext.mapper)
    if (issueId != null) {
        serializeIssueIdentifier(issueId, issueBuilder, service.serializationRegistry)
    }
    issueContext.consumer.invoke(issueNode)

    context.put("tagId", tagId)
    val wrapper = JsonObjectWrapper(node)
    service.callDefaults("Issues", "removeIssueTag", wrapper, true)
}
