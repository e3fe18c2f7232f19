/*
 * Client-side proxy for ProjectDocuments calls: each move method turns its arguments into a JSON
 * ObjectNode, runs the call inside the decorator and parses the reply into a Ref. Identifier
 * arguments use the same child-node pattern as the listing request, so null identifiers are sent
 * as empty objects. The service is internal so that request classes such as ListFoldersResult can
 * reach its call methods and serialization registry.
 */
package circlet.kb.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.kb.KbBasePins
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ProjectDocumentsProxy(
    internal val service: ApiService,
    private val decorator: CallDecorator
) {
    /**
     * The whole build-and-call block runs through decorator.call, so whatever the decorator adds
     * covers serialization as well as the call, and the block's value, the parsed Ref, is the
     * result.
     */
    suspend fun moveDocument(documentTid: String, project: ProjectIdentifier?, folder: FolderIdentifier?): Ref = decorator.call {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.objectMapper)
        if (project != null) serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
        projectField.consumer(projectNode)

        // Keys are stored in insertion order, so documentTid sits between project and folder in
        // the body, because Jackson's ObjectNode keeps that order.
        context.putString("documentTid", documentTid)

        val folderField = context.field("folder")
        val folderNode = ObjectNode(folderField.factory)
        val folderContext = JsonBuilderContext(folderNode, folderField.factory, folderField.objectMapper)
        if (folder != null) serializeFolderIdentifier(folder, folderContext, service.serializationRegistry)
        folderField.consumer(folderNode)

        service.callNotNull("ProjectDocuments", "moveDocument", JsonObjectWrapper(node), true) { json, ctx ->
            parseMoveDocumentResult(json, ctx)
        }
    }

    suspend fun moveFolder(project: ProjectIdentifier?, folder: FolderIdentifier?, parentFolder: FolderIdentifier?): Ref = decorator.call {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.objectMapper)
        if (project != null) serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
        projectField.consumer(projectNode)

        val folderField = context.field("folder")
        val folderNode = ObjectNode(folderField.factory)
        val folderContext = JsonBuilderContext(folderNode, folderField.factory, folderField.objectMapper)
        if (folder != null) serializeFolderIdentifier(folder, folderContext, service.serializationRegistry)
        folderField.consumer(folderNode)

        val parentFolderField = context.field("parentFolder")
        val parentFolderNode = ObjectNode(parentFolderField.factory)
        val parentFolderContext = JsonBuilderContext(parentFolderNode, parentFolderField.factory, parentFolderField.objectMapper)
        if (parentFolder != null) serializeFolderIdentifier(parentFolder, parentFolderContext, service.serializationRegistry)
        // parentFolder is serialized with the folder serializer into its own node, separate from
        // folder, and a null for either sends an empty object under that key.
        parentFolderField.consumer(parentFolderNode)

        service.callNotNull("ProjectDocuments", "moveFolder", JsonObjectWrapper(node), true) { json, ctx ->
            parseMoveFolderResult(json, ctx)
        }
    }

    /**
     * Unlike the moves, this hands decorator.call a prebuilt ProjectPinsResult bound to this
     * proxy, with its other two arguments null.
     */
    suspend fun projectPins(): KbBasePins =
        decorator.call(ProjectPinsResult(this, null, null))
}
