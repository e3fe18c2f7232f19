package circlet.kb

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentsStars
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.AdditionalRefsAllowed
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import platform.common.ApiFlagAnnotation
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder

/**
 * Project document queries exposed over HTTP.
 */
@HttpApi
interface ProjectDocuments : Api {
    /**
     * listDocuments and listFolders take the same parameters; both list a folder's children,
     * with or without the documents of its inner folders, sorted by the named field, paging
     * through batch.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    suspend fun listDocuments(
        projectId: ProjectIdentifier.Id,
        folder: FolderIdentifier,
        includeArchived: Boolean,
        name: String?,
        sortOrder: ColumnSortOrder?,
        batch: BatchInfo
    ): Batch<Ref<Document>>

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    suspend fun listFolders(
        projectId: ProjectIdentifier.Id,
        folder: FolderIdentifier,
        includeArchived: Boolean,
        name: String?,
        sortOrder: ColumnSortOrder?,
        batch: BatchInfo
    ): Batch<Ref<DocumentFolder>>

    suspend fun getStars(projectKey: String): DocumentsStars

    /**
     * The project's recent documents. May return extra references beyond the result list. Every
     * null filter argument is taken as not set.
     */
    @AdditionalRefsAllowed
    suspend fun searchDocuments(
        batch: BatchInfo,
        projectId: ProjectIdentifier.Id,
        createdBy: String?,
        published: Boolean?,
        bodyType: String?,
        archived: Boolean?,
        containsApproxDate: String?,
        sortOrder: String?
    ): Batch<Ref<Document>>

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @ApiFlagAnnotation
    suspend fun findDocument(projectId: ProjectIdentifier.Id, folder: FolderIdentifier, title: String, @ApiFlagAnnotation includeArchived: Boolean?, batch: BatchInfo): Batch<DocumentFolderItem>
}
