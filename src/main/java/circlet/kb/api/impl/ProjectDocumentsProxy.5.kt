package circlet.kb.api.impl

import circlet.client.api.DocumentsStars
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.kb.ProjectDocuments
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder

/**
 * Client-side proxy that turns each ProjectDocuments call into a JSON request body and sends it
 * through the ApiService under the "ProjectDocuments" API name.
 */
class ProjectDocumentsProxy(
    __service: ApiService,
    __decorator: ProjectDocumentsApiDecorators
) : ProjectDocuments {
    val service: ApiService = __service
    val decorator: ApiDecorator = __decorator

    /**
     * Registration happens once per proxy instance, before any call can be made through it.
     */
    init {
        // registers this API and its version hash with the service transport
        __service.transport.registerApi("ProjectDocuments", "85056e88c01a8c171bc2028197452da701eddf3d")
    }

    /**
     * Lists documents under parentFolderId; the flag controls whether documents from nested
     * folders are included.
     */
    public override suspend fun listDocuments(
        projectId: ProjectIdentifier.Id,
        parentFolderId: FolderIdentifier,
        includeInnerFolderDocuments: Boolean,
        sortBy: String?,
        sortOrder: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<WDocument?> {
        return decorator.decorate {
            // Each call builds its own fresh JSON tree, so concurrent calls on one proxy share no
            // request state.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("includeInnerFolderDocuments", includeInnerFolderDocuments)
            context.put("sortBy", sortBy)
            // The sort order goes out as the enum constant's name, or null when absent.
            context.put("sortOrder", sortOrder?.name)
            // Nested identifiers are built in a child node taken from the parent's value slot, so
            // they share the slot's factory and mapper; the node is only attached when setter
            // runs, after it has been filled.
            val projectValue = context.value("projectId")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
            writeProjectIdentifier(projectId, projectContext, service.serializationRegistry)
            projectValue.setter(projectNode)
            val folderValue = context.value("parentFolderId")
            val folderFactory = folderValue.factory
            val folderNode = ObjectNode(folderFactory)
            val folderContext = JsonBuilderContext(folderNode, folderFactory, folderValue.objectMapper)
            writeFolderIdentifier(parentFolderId, folderContext, service.serializationRegistry)
            folderValue.setter(folderNode)
            // Paging fields from batchInfo are written into the top-level object, alongside the
            // filter fields, not under a nested key.
            writeBatchInfo(batchInfo, context)
            val wrapper = JsonObjectWrapper(node)
            // The parser receives the response JSON and turns it into a batch of nullable
            // documents.
            service.callNotNullDefaults("ProjectDocuments", "listDocuments", wrapper, true, { json -> parseDocumentBatch(json) })
        }
    }

    /**
     * Same request shape as listDocuments, but the response is parsed as list items instead of
     * documents.
     */
    public override suspend fun listFolders(
        projectId: ProjectIdentifier.Id,
        parentFolderId: FolderIdentifier,
        includeInnerFolderDocuments: Boolean,
        sortBy: String?,
        sortOrder: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<DocumentsListItem?> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("includeInnerFolderDocuments", includeInnerFolderDocuments)
            context.put("sortBy", sortBy)
            context.put("sortOrder", sortOrder?.name)
            val projectValue = context.value("projectId")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
            writeProjectIdentifier(projectId, projectContext, service.serializationRegistry)
            projectValue.setter(projectNode)
            val folderValue = context.value("parentFolderId")
            val folderFactory = folderValue.factory
            val folderNode = ObjectNode(folderFactory)
            val folderContext = JsonBuilderContext(folderNode, folderFactory, folderValue.objectMapper)
            writeFolderIdentifier(parentFolderId, folderContext, service.serializationRegistry)
            folderValue.setter(folderNode)
            writeBatchInfo(batchInfo, context)
            val wrapper = JsonObjectWrapper(node)
            service.callNotNullDefaults("ProjectDocuments", "listFolders", wrapper, true, { json -> parseDocumentsListItemBatch(json) })
        }
    }

    /**
     * Unlike the other calls, the project is sent as a plain string rather than a serialized
     * identifier.
     */
    public override suspend fun projectStars(projectId: String): DocumentsStars? {
        return decorator.decorate<DocumentsStars?> {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("projectId", projectId)
            val wrapper = JsonObjectWrapper(node)
            service.callNotNullDefaults("ProjectDocuments", "projectStars", wrapper, true, { json -> parseDocumentsStars(json) })
        }
    }

    /**
     * Optional filters left null are still put into the request; sortOrder here is a raw string,
     * not a ColumnSortOrder.
     */
    public override suspend fun recentDocuments(
        batchInfo: BatchInfo,
        projectId: ProjectIdentifier.Id,
        createdBy: String?,
        published: Boolean?,
        bodyType: String?,
        archived: Boolean?,
        containsApproxDate: String?,
        sortOrder: String?
    ): Batch<WDocument?> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("createdBy", createdBy)
            context.put("published", published)
            context.put("bodyType", bodyType)
            context.put("archived", archived)
            context.put("containsApproxDate", containsApproxDate)
            context.put("sortOrder", sortOrder)
            // Here batch info is written before projectId; key order in the body follows these
            // calls.
            writeBatchInfo(batchInfo, context)
            val projectValue = context.value("projectId")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
            writeProjectIdentifier(projectId, projectContext, service.serializationRegistry)
            projectValue.setter(projectNode)
            val wrapper = JsonObjectWrapper(node)
            service.callNotNullDefaults("ProjectDocuments", "recentDocuments", wrapper, true, { json -> parseDocumentBatch(json) })
        }
    }

    /**
     * Searches below rootFolder by a case-insensitive title substring; archived is an optional
     * filter.
     */
    public override suspend fun searchFolderItems(
        projectId: ProjectIdentifier.Id,
        rootFolder: FolderIdentifier,
        titleContainsIgnoreCase: String,
        archived: Boolean?,
        batchInfo: BatchInfo
    ): Batch<DocumentsListItem?> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("titleContainsIgnoreCase", titleContainsIgnoreCase)
            context.put("archived", archived)
            val projectValue = context.value("projectId")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
            writeProjectIdentifier(projectId, projectContext, service.serializationRegistry)
            projectValue.setter(projectNode)
            val folderValue = context.value("rootFolder")
            val folderFactory = folderValue.factory
            val folderNode = ObjectNode(folderFactory)
            val folderContext = JsonBuilderContext(folderNode, folderFactory, folderValue.objectMapper)
            writeFolderIdentifier(rootFolder, folderContext, service.serializationRegistry)
            folderValue.setter(folderNode)
            writeBatchInfo(batchInfo, context)
            val wrapper = JsonObjectWrapper(node)
            service.callNotNullDefaults("ProjectDocuments", "searchFolderItems", wrapper, true, { json -> parseDocumentsListItemBatch(json) })
        }
    }

    /**
     * Fire-and-forget call: callDefaults parses no response, so only completion or failure reaches
     * the caller.
     */
    public suspend fun addFolderIntroduction(
        documentTid: String,
        project: ProjectIdentifier?,
        folder: FolderIdentifier?
    ): Unit {
        decorator.decorate<Unit> {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectValue = context.value("project")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
            // A null project still sends an empty object under "project", because the node is
            // created and set regardless; only its contents are skipped.
            if (project != null) {
                writeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            projectValue.setter(projectNode)
            val folderValue = context.value("folder")
            val folderFactory = folderValue.factory
            val folderNode = ObjectNode(folderFactory)
            val folderContext = JsonBuilderContext(folderNode, folderFactory, folderValue.objectMapper)
            // As with project, a null folder yields an empty "folder" object rather than an absent
            // key.
            if (folder != null) {
                writeFolderIdentifier(folder, folderContext, service.serializationRegistry)
            }
            folderValue.setter(folderNode)
            context.put("documentTid", documentTid)
            val wrapper = JsonObjectWrapper(node)
            service.callDefaults("ProjectDocuments", "addFolderIntroduction", wrapper, true)
        }
    }

    /**
     * Sends only the document tid and an optional project; nothing is returned.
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
            service.callDefaults("ProjectDocuments", "archiveDocument", wrapper, true)
        }
    }
}
