/*
 * Sends a ProjectDocuments.deleteDocumentForever request that holds the project and documentTid,
 * and returns nothing. It first checks the DeleteDocumentsForever API flag. Then it builds the
 * project sub-object the same way the other request builders do and calls service.call without
 * reading a reply.
 */
package circlet.kb.api.impl

import circlet.client.api.Documents
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun ProjectDocumentsProxy.deleteDocumentForeverResult(
    documentTid: String?,
    project: ProjectIdentifier?
) {
    // The flag check runs before any JSON is built or any call is made.
    requireApiFlag(Documents.Flags.DeleteDocumentsForever, service)

    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    val projectValue = context.field("project")
    val projectFactory = projectValue.factory
    val projectNode = ObjectNode(projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
    if (project != null) {
        writeProjectIdentifier(project, projectContext, service.serializationRegistry)
    }
    // A null project still sets an empty object here, while documentTid below may be put as null.
    projectValue.setter(projectNode)

    context.put("documentTid", documentTid)
    val wrapper = JsonObjectWrapper(node)
    service.call(
        "ProjectDocuments", "deleteDocumentForever", wrapper, true
    )
}
