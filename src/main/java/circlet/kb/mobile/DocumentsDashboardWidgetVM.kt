/*
 * Shows a project's starred documentation in a mobile dashboard widget. On creation it loads the
 * project's starred folders and documents once, then reloads them whenever server-side changes
 * arrive for starred books, folders or documents. Each reload splits the folders by whether they
 * have a parent, publishes the lists through reactive properties, and fires an update signal, or a
 * refresh signal carrying the error if the reload fails.
 */
package circlet.kb.mobile

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.PR_Project
import circlet.client.api.toStarKey
import circlet.common.star.StarredItemKind
import circlet.kb.api.impl.toProjectDocuments
import circlet.mobile.DashboardWidgetUpdateSignal
import circlet.mobile.DashboardWidgetVMBase
import circlet.platform.client.KCircletClient
import circlet.platform.client.UpdateKind
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.asyncWithLifetime
import runtime.dispatch
import runtime.reactive.PropertyImpl
import runtime.reactive.filter

class DocumentsDashboardWidgetVM(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    val project: PR_Project
) : DashboardWidgetVMBase(), Lifetimed {

    val topLevelFolders = PropertyImpl<List<DocumentFolder>>(emptyList())
    val nestedFolders = PropertyImpl<List<DocumentFolder>>(emptyList())
    val documents = PropertyImpl<List<Document>>(emptyList())

    val isLoading = PropertyImpl(true)

    init {
        asyncWithLifetime(lifetime, dispatch()) {
            // The initial load runs before the subscriptions are made, so values appear even if no
            // update ever arrives.
            updateStars()
            subscribeToStarsUpdate(StarredItemKind.KbBook) { updateStars() }
            subscribeToStarsUpdate(StarredItemKind.DocumentFolder) { updateStars() }
            subscribeToStarsUpdate(StarredItemKind.Document) { updateStars() }
        }
    }

    /**
     * Only CHANGES_ON_SERVER batches trigger a reload. Each reload runs in its own coroutine tied
     * to lifetime, so reloads stop when the widget's lifetime ends.
     */
    private suspend fun subscribeToStarsUpdate(kind: StarredItemKind, function: suspend () -> Unit) {
        val arena = client.arenaManager.resolveArena(kind.toStarKey())
        arena.batchUpdates()
            .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
            .subscribe({ asyncWithLifetime(lifetime, dispatch()) { function() } }, lifetime)
    }

    private suspend fun updateStars() {
        try {
            val projectDocuments = client.apiService.toProjectDocuments()
            val stars = projectDocuments.getStars(project.projectId)
            val folders = stars.folders
                .map { it.resolveOrThrow() }

            topLevelFolders.value = folders.filter { it.parentFolderRef == null }
            nestedFolders.value = folders.filter { it.parentFolderRef != null }
            documents.value = stars.documents.map { it.resolveOrThrow() }
            loaded.value = true
            updateSignalImpl.fire(DashboardWidgetUpdateSignal.Widget)
        } catch (th: Throwable) {
            refreshSignalImpl.fire(th)
        }
    }

    companion object
}
