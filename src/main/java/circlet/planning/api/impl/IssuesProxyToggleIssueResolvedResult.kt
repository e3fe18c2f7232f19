/*
 * Serializes the arguments of the Issues service's "toggleIssueResolved" call into one object and
 * sends it through callDefaults without reading a result. The object holds nested "project" and
 * "issueId" objects and a "resolved" boolean.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.toggleIssueResolvedResult(resolved: Boolean, project: ProjectIdentifier?, issueId: IssueIdentifier?): Unit {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    // The nested objects are written even when the identifier is null; they stay empty then.
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    // Each nested object gets its own builder over a fresh ObjectNode, so writeProjectIdentifier
    // writes only into this node.
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    if (project != null) {
        writeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    // The node is handed to the field's consumer only after writing, so it arrives complete.
    projectContext.consumer(projectNode)

    val issueContext = context.field("issueId")
    val issueFactory = issueContext.factory
    val issueNode = ObjectNode(issueFactory)
    val issueBuilder = JsonBuilderContext(issueNode, issueFactory, issueContext.mapper)
    if (issueId != null) {
        writeIssueIdentifier(issueId, issueBuilder, service.serializationRegistry)
    }
    issueContext.consumer(issueNode)

    // ObjectNode keeps insertion order, so the request reads project, issueId, then resolved.
    context.putBoolean("resolved", resolved)
    val wrappedArguments = JsonObjectWrapper(node)

    service.callDefaults("Issues", "toggleIssueResolved", wrappedArguments, true)
}
