package circlet.kb

import circlet.client.api.DocumentsStars
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.AdditionalRefsAllowed
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import platform.common.ApiFlagAnnotation
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder

/**
 * Project document queries exposed over HTTP.
 */
@HttpApi
interface ProjectDocuments : Api {
    /**
     * listDocuments and listDocumentsPage take the same parameters; both filter by folder,
     * optional name and archive flag, paging through batch.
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
    ): Any?

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    suspend fun listDocumentsPage(
        projectId: ProjectIdentifier.Id,
        folder: FolderIdentifier,
        includeArchived: Boolean,
        name: String?,
        sortOrder: ColumnSortOrder?,
        batch: BatchInfo
    ): Any?

    suspend fun getStars(projectKey: String): DocumentsStars

    /**
     * May return extra references beyond the result list. Every null filter argument is taken as
     * not set.
     */
    @AdditionalRefsAllowed
    suspend fun searchDocuments(
        batch: BatchInfo,
        projectId: ProjectIdentifier.Id,
        text: String?,
        isArchived: Boolean?,
        folderId: String?,
        isStarred: Boolean?,
        sortField: String?,
        sortDirection: String?
    ): Any?

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @ApiFlagAnnotation
    suspend fun findDocument(projectId: ProjectIdentifier.Id, folder: FolderIdentifier, title: String, @ApiFlagAnnotation includeArchived: Boolean?, batch: BatchInfo): Any?
}
