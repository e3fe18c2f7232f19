/*
 * Sends setDefaultTargetStatusForMergeRequestMerge to the ExternalIssues service as one JSON
 * object. After the flag check, it writes into a single ObjectNode through a root
 * JsonBuilderContext. It nests application and project as sub-objects, adds the prefix and the
 * optional status, and then wraps the node for service.call.
 */
package circlet.planning.api.impl

import circlet.client.api.CommonIssueFlags
import circlet.client.api.ProjectIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.impl.serializeApplicationIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun ExternalIssuesProxy.setDefaultTargetStatusForMergeRequestMerge(issuePrefix: String, targetStatus: String?, application: ApplicationIdentifier?, project: ProjectIdentifier?): Unit {
    // Runs before any JSON is built, so nothing below happens unless this returns.
    requireApiFlag(CommonIssueFlags.ExternalIssues, service)

    val factory = JsonNodeFactory(false)
    val dataNode = ObjectNode(factory)
    val root = JsonBuilderContext(dataNode, factory, objectMapper)

    // Nested objects are built in their own context and then handed to the field's consumer
    val applicationField = root.field("application")
    val applicationNode = ObjectNode(applicationField.factory)
    val applicationContext = JsonBuilderContext(applicationNode, applicationField.factory, applicationField.mapper)
    // A null application serializes nothing, but the consumer still receives the node, so the body
    // always carries "application", as {} when null.
    application?.let { serializeApplicationIdentifier(it, applicationContext, service.serializationRegistry) }
    applicationField.consumer(applicationNode)

    val projectField = root.field("project")
    val projectNode = ObjectNode(projectField.factory)
    val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
    // As with application, a null project still yields an empty "project" object.
    project?.serializeProjectIdentifier(projectContext, service.serializationRegistry)
    projectField.consumer(projectNode)

    root.put("issuePrefix", issuePrefix)
    // A null targetStatus leaves the key out instead of sending null.
    if (targetStatus != null) {
        root.put("targetStatusForMergeRequestMerge", targetStatus)
    }

    service.call("ExternalIssues",
        "setDefaultTargetStatusForMergeRequestMerge",
        JsonObjectWrapper(dataNode),
        true)
}
