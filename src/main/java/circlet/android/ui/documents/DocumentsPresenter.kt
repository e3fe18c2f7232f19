/*
 * Turns documents-screen actions into downloads and view models for the view. onSubscribe first
 * publishes the browser link for the default tab, then creates a DocumentDownloader tied to the
 * subscription lifetime. handleAction reaches that downloader only through null-safe calls, so
 * download and cancel actions that arrive before onSubscribe do nothing. A page selection change
 * publishes the link again.
 */
package circlet.android.ui.documents

import runtime.reactive.MutableProperty
import circlet.android.app.workspace.ActiveWorkspaceAccess
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import circlet.android.app.AppSettings
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.DocumentDownloader
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.Navigator
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.PropertyImpl
import runtime.routing.Location

class DocumentsPresenter(
    activity: FragmentActivity,
    view: DocumentsContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<DocumentsContract.Action, DocumentsContract.ViewModel>(view, createNavigation, null) {

    private val activity: Activity = activity

    /**
     * Stays null until onSubscribe runs, and each new subscription replaces it.
     */
    private var documentDownloader: DocumentDownloader? = null

    override suspend fun onSubscribe(lifetime: LifetimeSource, userSession: UserSession, vm: PropertyImpl<ActiveWorkspaceAccess?>, nav: Navigation) {
        val client: KCircletClient = userSession.workspace.client
        openInBrowser(userSession)
        documentDownloader = DocumentDownloader(lifetime, userSession.endpoint, client, activity)
    }

    override suspend fun handleAction(lifetime: Lifetime, userSession: UserSession, nav: Navigation, action: DocumentsContract.Action) {
        val documentsAction = action
        when (documentsAction) {
            is DocumentsContract.Action.Download -> {
                // On success this path registers OpenDocument with the saved path and MIME type,
                // so the view can open the file.
                if (documentsAction.openAfterDownload) {
                    documentDownloader?.let {
                        it.download(
                            documentsAction.docBodyId,
                            documentsAction.itemName,
                            onSuccess = { path, mimeType, _, _ ->
                                registerViewModel(DocumentsContract.ViewModel.OpenDocument(path, mimeType))
                            },
                            onComplete = {
                                registerViewModel(DocumentsContract.ViewModel.DownloadFailed)
                            }
                        )
                    }
                } else {
                    // No callbacks are passed here, so finishing this download registers no view
                    // model.
                    documentDownloader?.let {
                        it.download(
                            documentsAction.docBodyId,
                            documentsAction.itemName
                        )
                    }
                }
            }
            is DocumentsContract.Action.CancelDownloading -> {
                // The download is looked up by the file id carried in the action.
                documentDownloader?.removeDownload(documentsAction.fileId, true)
            }
            is DocumentsContract.Action.OnPageSelectionChanged -> {
                // The saved tab index is read again, so the link follows whichever tab is now
                // stored as the default.
                openInBrowser(userSession)
            }
        }
    }

    // Publishes the web link of the documents tab that is selected by default
    private fun openInBrowser(userSession: UserSession) {
        // When nothing has been saved yet the index is 0, which selects the all-drafts location.
        val savedDocumentsTabIndex = AppSettings.sharedPrefs.getInt("defaultDocumentsTabIndex", 0)

        // For example, index 0 gives the all-drafts location, while 1 or any other value gives the
        // documents root location.
        val location: Location = if (savedDocumentsTabIndex == 0) {
            Navigator.documents.allDrafts.value
        } else {
            Navigator.documents
        }
        // The location becomes an absolute URL against the current workspace's base URL.
        val url = Location.absoluteHref(location, userSession.endpoint.baseUrl)
        registerViewModel(DocumentsContract.ViewModel.BrowserLink(url))
    }
}
