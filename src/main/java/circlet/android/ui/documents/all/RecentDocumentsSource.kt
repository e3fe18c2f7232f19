/*
 * Supplies a paged list of recent project documents, fetched one page at a time from the document
 * search API. Filter and sort values live in mutable properties handed in by the caller and are
 * exposed here read-only. Each page request reads their current values, so pages fetched after a
 * change use the new filters. The paged list is built on the first read of pagedList and is tied
 * to the given lifetime.
 */
package circlet.android.ui.documents.all

import circlet.android.ui.common.list.FluxListSource
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentRecentOrder
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.kb.api.impl.toProjectDocuments
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.xPagedListOnFlux
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

class RecentDocumentsSource(
    val projectId: String,
    val client: KCircletClient,
    val workspace: Workspace,
    titleFilter: PropertyImpl<String>,
    userIdFilter: PropertyImpl<TD_MemberProfile?>,
    typeFilter: PropertyImpl<DocumentBodyType?>,
    publicationFilter: PropertyImpl<Boolean?>,
    sort: PropertyImpl<DocumentRecentOrder>,
    lifetime: Lifetime
) : FluxListSource<RecentDocument>() {
    val titleFilter: Property<String?> = titleFilter
    val userFilter: Property<TD_MemberProfile?> = userIdFilter
    val typeFilter: Property<DocumentBodyType?> = typeFilter
    val publicationFilter: Property<Boolean?> = publicationFilter
    /**
     * Two entries count as the same item when their ids match, whatever their other fields hold.
     */
    override val itemComparator: (RecentDocument, RecentDocument) -> Boolean
        get() = { a, b -> a.id == b.id }

    val sort: Property<DocumentRecentOrder> = sort

    /**
     * The lazy wrapper builds the list once, on first access, and later reads reuse it.
     */
    val flux = lazy<XPagedListOnFlux<RecentDocument>>(initializer = { lifetime.xPagedListOnFlux(client, pageSize, { it.id }, false) {
            val result = client.api.toProjectDocuments().searchDocuments(it, ProjectIdentifier.Id(projectId), userFilter.value?.id, publicationFilter.value, typeFilter.value?.name, false, titleFilter.value, sort.value.name)
            // If any document reference fails to resolve, it throws and the whole page fails. Each
            // resolved document is converted along with its star status and folder path.
            Batch(result.totalCount, result.next, result.items.map { it.resolveOrThrow().toRecent(workspace) })
        } })
    override val pagedList: XPagedListOnFlux<RecentDocument> get() = flux.value
}
