/*
 * Builds a JSON object with a nested "project" object and a "transactionId" string, and sends it
 * as the Issues service's "undoImportTransaction" call without returning anything.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.undoImportTransactionResult(transactionId: String?, project: ProjectIdentifier?): Unit {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    // A null project still yields an empty "project" object, because the node is created and
    // passed to the consumer outside this check.
    if (project != null) {
        writeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.consumer(projectNode)

    context.putString("transactionId", transactionId)
    val wrappedArguments = JsonObjectWrapper(node)

    service.callDefaults("Issues", "undoImportTransaction", wrappedArguments, true)
}
