/*
 * Client-side proxy for the ProjectDocuments API. Each method runs inside the decorator, builds a
 * JSON request body from its arguments, and sends it through the ApiService under the API name
 * "ProjectDocuments" and a wire method name. For getStars, searchDocuments and findDocument, that
 * wire name differs from the Kotlin name. The listing and search calls decode the reply with the
 * serialization registry, while addFolderIntroduction and archiveDocument send their body and
 * decode nothing.
 */
package circlet.kb.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentsStars
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.impl.parseBatch
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.kb.ProjectDocuments
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.jsonObject
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder

/**
 * Keeps no per-request state, so every call builds a fresh body and calls may come in any order
 * once construction has registered the API.
 */
class ProjectDocumentsProxy(
    __service: ApiService,
    __decorator: ProjectDocumentsApiDecorators
) : ProjectDocuments {
    val service: ApiService = __service
    /**
     * Typed as the general ApiDecorator, so only its decorate wrapper is used, and every method's
     * work runs inside it.
     */
    val decorator: ApiDecorator = __decorator

    init {
        // registers this API and its version hash with the service transport
        __service.transport.registerApi("ProjectDocuments", "85056e88c01a8c171bc2028197452da701eddf3d")
    }

    /**
     * A getter rather than a stored value, so each use reads service.serializationRegistry at that
     * moment.
     */
    private val registry get() = service.serializationRegistry

    /**
     * The body of listDocuments and listFolders: the flags and sort fields, the project and the
     * folder as serialized identifiers, and the paging fields of batchInfo in the top-level object
     * beside them, not under a nested key.
     */
    private fun folderListBody(
        projectId: ProjectIdentifier.Id,
        parentFolderId: FolderIdentifier,
        includeInnerFolderDocuments: Boolean,
        sortBy: String?,
        sortOrder: ColumnSortOrder?,
        batchInfo: BatchInfo
    ) = jsonObject {
        putBoolean(includeInnerFolderDocuments, "includeInnerFolderDocuments")
        putString("sortBy", sortBy)
        putString("sortOrder", sortOrder?.name)
        putObject("projectId") { writeProjectIdentifier(projectId, this, registry) }
        putObject("parentFolderId") { writeFolderIdentifier(parentFolderId, this, registry) }
        writeBatchInfo(batchInfo, this, registry)
    }

    /**
     * Sends the shared folder-list body and parses the reply as a batch of Document refs; the flag
     * and sort fields are only forwarded, never checked here.
     */
    public override suspend fun listDocuments(
        projectId: ProjectIdentifier.Id,
        parentFolderId: FolderIdentifier,
        includeInnerFolderDocuments: Boolean,
        sortBy: String?,
        sortOrder: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<Document>> = decorator.decorate {
        val body = folderListBody(projectId, parentFolderId, includeInnerFolderDocuments, sortBy, sortOrder, batchInfo)
        service.callNotNullDefaults("ProjectDocuments", "listDocuments", body, true) { json, context ->
            parseRefBatch<Document>(json, context, "Document")
        }
    }

    /**
     * Same request shape as listDocuments, but the response holds the folders.
     */
    public override suspend fun listFolders(
        projectId: ProjectIdentifier.Id,
        parentFolderId: FolderIdentifier,
        includeInnerFolderDocuments: Boolean,
        sortBy: String?,
        sortOrder: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<DocumentFolder>> = decorator.decorate {
        // Going through folderListBody keeps both listing calls on one request layout, so a field
        // added there reaches both.
        val body = folderListBody(projectId, parentFolderId, includeInnerFolderDocuments, sortBy, sortOrder, batchInfo)
        service.callNotNullDefaults("ProjectDocuments", "listFolders", body, true) { json, context ->
            parseRefBatch<DocumentFolder>(json, context, "DocumentFolder")
        }
    }

    public override suspend fun getStars(projectId: String): DocumentsStars = decorator.decorate {
        // projectId is a plain string put as a top-level key rather than an identifier object, and
        // the reply is one DocumentsStars record, not a batch.
        service.callNotNullDefaults("ProjectDocuments", "projectStars", jsonObject { putString("projectId", projectId) }, true) { json, context ->
            parseRecord<DocumentsStars>(json, context, "DocumentsStars")
        }
    }

    /**
     * The project's recent documents. Optional filters left null are still put into the request;
     * sortOrder here is a raw string, not a ColumnSortOrder.
     */
    public override suspend fun searchDocuments(
        batchInfo: BatchInfo,
        projectId: ProjectIdentifier.Id,
        createdBy: String?,
        published: Boolean?,
        bodyType: String?,
        archived: Boolean?,
        containsApproxDate: String?,
        sortOrder: String?
    ): Batch<Ref<Document>> = decorator.decorate {
        val body = jsonObject {
            putString("createdBy", createdBy)
            // The nullable Booleans go to Jackson's ObjectNode.put, which writes JSON null for a
            // null value, unlike the string fields that go through putString.
            node.put("published", published)
            putString("bodyType", bodyType)
            node.put("archived", archived)
            putString("containsApproxDate", containsApproxDate)
            putString("sortOrder", sortOrder)
            writeBatchInfo(batchInfo, this, registry)
            putObject("projectId") { writeProjectIdentifier(projectId, this, registry) }
        }
        // The wire method is recentDocuments, not searchDocuments.
        service.callNotNullDefaults("ProjectDocuments", "recentDocuments", body, true) { json, context ->
            parseRefBatch<Document>(json, context, "Document")
        }
    }

    /**
     * Searches below rootFolder by a case-insensitive title substring; archived is an optional
     * filter. Each item names its own class (a document or a folder).
     */
    public override suspend fun findDocument(
        projectId: ProjectIdentifier.Id,
        rootFolder: FolderIdentifier,
        titleContainsIgnoreCase: String,
        archived: Boolean?,
        batchInfo: BatchInfo
    ): Batch<DocumentFolderItem> = decorator.decorate {
        // The folder key here is rootFolder rather than parentFolderId, and
        // titleContainsIgnoreCase is required and sent as given.
        val body = jsonObject {
            putString("titleContainsIgnoreCase", titleContainsIgnoreCase)
            node.put("archived", archived)
            putObject("projectId") { writeProjectIdentifier(projectId, this, registry) }
            putObject("rootFolder") { writeFolderIdentifier(rootFolder, this, registry) }
            writeBatchInfo(batchInfo, this, registry)
        }
        // Elements go through the registry's deserialize for DocumentFolderItem; the !! turns a
        // null result into a NullPointerException that fails the whole call instead of dropping
        // one item.
        service.callNotNullDefaults("ProjectDocuments", "searchFolderItems", body, true) { json, context ->
            parseBatch(json, context) { el, c -> c.registry.deserialize<DocumentFolderItem>(el.asObject(), c)!! }
        }
    }

    /**
     * Not an override, so it is reachable only through this class's own type. The body is built by
     * hand rather than with jsonObject. project and folder each get their own nested node, written
     * only when the argument is non-null but handed to its setter either way, so a null argument
     * leaves an empty nested object.
     */
    public suspend fun addFolderIntroduction(
        documentTid: String,
        project: ProjectIdentifier?,
        folder: FolderIdentifier?
    ): Unit {
        // The Unit type argument makes the lambda's value Unit whatever callDefaults returns.
        decorator.decorate<Unit> {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // context.value gives a slot for the key carrying its own factory and object mapper,
            // and the child node and its context are built from these rather than from the outer
            // factory.
            val projectValue = context.value("project")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
            if (project != null) {
                writeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            // The setter runs after the optional write, so the slot receives the node whether or
            // not it was filled.
            projectValue.setter(projectNode)
            val folderValue = context.value("folder")
            val folderFactory = folderValue.factory
            val folderNode = ObjectNode(folderFactory)
            val folderContext = JsonBuilderContext(folderNode, folderFactory, folderValue.objectMapper)
            if (folder != null) {
                writeFolderIdentifier(folder, folderContext, service.serializationRegistry)
            }
            folderValue.setter(folderNode)
            context.put("documentTid", documentTid)
            val wrapper = JsonObjectWrapper(node)
            // callDefaults gets no parse lambda, unlike the listing calls, so no reply is decoded.
            service.callDefaults("ProjectDocuments", "addFolderIntroduction", wrapper, true)
        }
    }

    /**
     * Same hand-built layout as addFolderIntroduction without the folder: a null project still
     * yields an empty nested project object beside documentTid.
     */
    public suspend fun archiveDocument(
        documentTid: String,
        project: ProjectIdentifier?
    ): Unit {
        decorator.decorate<Unit> {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectValue = context.value("project")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
            if (project != null) {
                writeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            projectValue.setter(projectNode)
            context.put("documentTid", documentTid)
            val wrapper = JsonObjectWrapper(node)
            // Like addFolderIntroduction, it decodes no reply.
            service.callDefaults("ProjectDocuments", "archiveDocument", wrapper, true)
        }
    }
}
