/*
 * Runs the list of a project's recent documents. On subscribe, it binds a RecentDocumentsSource
 * built from the search text and four filter properties, then keeps the listed items current by
 * following star updates and the update streams of each document's arena. List actions either
 * write a filter and re-run the search, or call the documents API or the workspace star service.
 * The filter properties are state shared by handleAction, the bound source and createExtraItems.
 */
package circlet.android.ui.documents.all

import android.content.Context
import android.util.Log
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.projects.ProjectKeyId
import circlet.client.api.Document
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentRecentOrder
import circlet.client.api.StarRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.createDocumentsProxy
import circlet.client.api.starKey
import circlet.common.star.StarredItemKind
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

class AllDocumentsPresenter(
    private val projectKey: ProjectKeyId,
    view: AllDocumentsFragment,
    context: Context,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : ListPresenter<RecentDocument>(view, createNavigation, context) {

    /**
     * The filters start as null. Each one is written only by its matching filter action and read
     * by the source and by createExtraItems.
     */
    private val userFilter: PropertyImpl<TD_MemberProfile?> = PropertyImpl(null)
    private val documentTypeFilter: PropertyImpl<DocumentBodyType?> = PropertyImpl(null)
    private val publicationFilter: PropertyImpl<Boolean?> = PropertyImpl(null)
    /**
     * Sorting starts with MY_RECENT until a FilterSort action replaces it.
     */
    private val sortOrder: PropertyImpl<DocumentRecentOrder> = PropertyImpl(DocumentRecentOrder.MY_RECENT)

    override suspend fun onSubscribe(
        itemsLifetime: LifetimeSource,
        session: UserSession,
        process: PropertyImpl<ActiveWorkspaceAccess?>,
        view: Navigation
    ) {
        super.onSubscribe(itemsLifetime, session, process, view)
        // This one Lifetime bounds the source and the star subscription below.
        val lt = itemsLifetime as Lifetime
        val client = session.workspace.client
        val projectId = projectKey.getId(client)
        val workspace = session.workspace

        // The source gets the filter properties themselves, not their current values, so values
        // that handleAction writes later reach it.
        bindSource(
            RecentDocumentsSource(
                projectId,
                client,
                workspace,
                searchText,
                userFilter,
                documentTypeFilter,
                publicationFilter,
                sortOrder,
                lt
            ), lt, session
        )

        // All document stars share one arena. Each update is cast to StarRecord, and every item
        // whose starId equals the record id is rebuilt with the new starred flag and its other
        // fields copied unchanged.
        val starArena = client.arenaManager.resolveArena(starKey(StarredItemKind.Document))
        starArena.updates().forEachLifetime(lt) { _, update ->
            val newStar = update as StarRecord
            source?.filterAndReplace({ star -> star.starId == newStar.id }, { doc ->
                val replacedItem =
                    RecentDocument(
                        doc.id,
                        doc.starId,
                        doc.arenaId,
                        doc.name,
                        newStar.starred,
                        doc.date,
                        doc.path,
                        doc.bodyInfo
                    )
                replacedItem
            })
        }

        // arena ids whose updates are already being followed
        val subscribed = mutableMapOf<String, String>()
        // Each time the item list changes, it follows the update stream of every arena not yet in
        // subscribed. For example, items in arenas A, A and B give two subscriptions. Only the map
        // keys matter, and entries are never removed, so an arena stays followed after its items
        // leave the list.
        source?.mutableItems?.forEachLifetime(lt) { lt, recents ->
            if (recents != null && !recents.isEmpty()) {
                // A null or empty list is skipped. presenterContext must already be set here, or
                // the !! throws.
                itemsLifetime.launchWithLifetime(presenterContext!!) {
                    for (rec in recents) {
                        val arenaId = rec.arenaId
                        if (!subscribed.contains(arenaId)) {
                            subscribed.put(arenaId, "true")
                            val arena = client.arenaManager.resolveArena(arenaId)

                            // The subscription is tied to itemsLifetime, not to the per-change lt,
                            // so later list changes do not cancel it.
                            arena.updates().forEachLifetime(itemsLifetime) { _, record ->
                                Log.d("docz", "update at $arenaId. Updated: ${record.id}")

                                itemsLifetime.launchWithLifetime(presenterContext!!) {
                                    // A deleted record is removed from the list; any other record
                                    // replaces the matching item after conversion with toRecent.
                                    // A document is deleted by archiving it (Document keeps no other
                                    // deleted flag that a record's isDeleted reads), as arenas count
                                    // archived records as deleted.
                                    if (!record.archived) {
                                        // Every record in these arenas is cast to Document, so a
                                        // record of any other type throws here.
                                        source?.replaceItem((record as Document).toRecent(session.workspace))
                                    } else {
                                        source?.deleteItem((record as Document).toRecent(session.workspace))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun handleAction(
        itemsLifetime: Lifetime,
        session: UserSession,
        view: Navigation,
        action: ListContract.Action
    ) {
        // The base class handles the action first. The branches below only add the
        // document-specific cases.
        super.handleAction(itemsLifetime, session, view, action)
        when (action) {
            is ListContract.Action.FilterUser -> {
                // Each filter branch stores the new value and then calls onSearchChanged so the
                // list is reloaded under it.
                userFilter.value = action.userId
                onSearchChanged(session, itemsLifetime)
            }

            is ListContract.Action.FilterPublication -> {
                publicationFilter.value = action.published
                onSearchChanged(session, itemsLifetime)
            }
            is ListContract.Action.FilterDocumentType -> {
                documentTypeFilter.value = action.type
                onSearchChanged(session, itemsLifetime)
            }
            is ListContract.Action.FilterSort -> {
                sortOrder.value = action.sort
                onSearchChanged(session, itemsLifetime)
            }
            is ListContract.Action.DeleteDocument -> {
                val client = session.workspace.client
                // Delete, rename and star only call the services and do not edit the list here.
                // The list changes only through the arena and star subscriptions set up in
                // onSubscribe.
                client.apiService.createDocumentsProxy().deleteDocument(action.docId)
            }
            is ListContract.Action.RenameDocument -> {
                val client = session.workspace.client
                client.apiService.createDocumentsProxy().updateDocument(action.docId, action.name)
            }
            is ListContract.Action.StarDocument -> {
                session.workspace.stars.setStarred(action.starId, StarredItemKind.Document, action.value)
            }
            else -> Unit
        }
    }

    /**
     * The returned DocumentsFilters holds the filter values as they are at call time, not the live
     * properties.
     */
    override fun createExtraItems(userSession: UserSession, lifetime: Lifetime): Any = DocumentsFilters(
        userFilter.value,
        publicationFilter.value,
        documentTypeFilter.value,
        sortOrder.value,
        userSession.imageLoader,
        lifetime
    )
}
