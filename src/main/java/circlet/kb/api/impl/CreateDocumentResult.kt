/*
 * Builds the JSON request for ProjectDocuments.createDocument, sends it through the service and
 * turns the reply into an object with the serialization registry. Each nested argument (project,
 * folder, body and, when given, publication details) gets its own ObjectNode and
 * JsonBuilderContext, made from the factory and mapper of its field slot on the root context. That
 * node is filled by a writer or by the registry, then attached with the slot's setter. The root
 * node is wrapped only after every field has been set.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.objectMapper

internal suspend fun ProjectDocumentsProxy.createDocumentResult(
    name: String,
    publicationDetailsIn: PublicationDetailsIn<PublicationDetails>?,
    project: ProjectIdentifier?,
    folder: FolderIdentifier?,
    bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>?
): Any {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    // The setter below is called even when project is null, so the "project" slot gets an empty
    // object instead of being skipped.
    val projectValue = context.field("project")
    val projectFactory = projectValue.factory
    val projectNode = ObjectNode(projectFactory)
    val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
    if (project != null) {
        writeProjectIdentifier(project, projectContext, service.serializationRegistry)
    }
    projectValue.setter(projectNode)

    // Unlike the nested fields, name is a non-null String and is put straight onto the root
    // context.
    context.put("name", name)

    val folderValue = context.field("folder")
    val folderFactory = folderValue.factory
    val folderNode = ObjectNode(folderFactory)
    val folderContext = JsonBuilderContext(folderNode, folderFactory, folderValue.objectMapper)
    if (folder != null) {
        writeFolderIdentifier(folder, folderContext, service.serializationRegistry)
    }
    folderValue.setter(folderNode)

    // The body slot follows the same rule: with a null bodyIn, an empty object is set and no
    // className is written.
    val bodyValue = context.field("bodyIn")
    val bodyFactory = bodyValue.factory
    val bodyNode = ObjectNode(bodyFactory)
    val bodyContext = JsonBuilderContext(bodyNode, bodyFactory, bodyValue.objectMapper)
    if (bodyIn != null) {
        val registry = service.serializationRegistry
        // The body is polymorphic, so its concrete class name is written next to its fields
        bodyContext.put("className", bodyIn::class.simpleName!!)
        registry.serialize(bodyIn, bodyIn::class, bodyContext)
    }
    bodyValue.setter(bodyNode)

    // Publication details are only sent when present
    if (publicationDetailsIn != null) {
        val publicationValue = context.field("publicationDetailsIn")
        val publicationFactory = publicationValue.factory
        val publicationNode = ObjectNode(publicationFactory)
        writePublicationDetails(
            publicationDetailsIn,
            JsonBuilderContext(publicationNode, publicationFactory, publicationValue.objectMapper),
            service.serializationRegistry
        )
        publicationValue.setter(publicationNode)
    }

    val wrapper = JsonObjectWrapper(node)
    // The reply element is read as a JSON object and deserialized through the registry; the
    // declared result is Any, so callers must cast it.
    return service.callNotNull(
        "ProjectDocuments", "createDocument", wrapper, true
    ) { element, callContext ->
        service.serializationRegistry.deserialize(element.asObject(), callContext)
    }
}
