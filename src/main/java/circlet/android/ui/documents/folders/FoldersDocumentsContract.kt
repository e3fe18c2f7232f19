/*
 * Declares the messages exchanged between a folder-listing screen's view and its presenter. The
 * view sends Action values through the presenter. It receives ViewModel states, as the ArchView
 * and ArchPresenter type arguments require. Both hierarchies are sealed, so a when over them can
 * cover every case without an else branch.
 */
package circlet.android.ui.documents.folders

import android.os.Parcelable
import androidx.annotation.StringRes
import circlet.android.app.Endpoint
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import mobile.documents.MobileDocumentFoldersItem

interface FoldersDocumentsContract {
    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {
        /**
         * scrollPosition has the same Parcelable type as the one in Items, so a list position can
         * travel with the request and come back in a state.
         */
        data class OpenDir(val dirId: String, val name: String, val scrollPosition: Parcelable?) : Action()
        object GoBack : Action()
        data class Filter(val query: String) : Action()
        data class Rename(val item: MobileDocumentFoldersItem, val newName: String) : Action()
        data class AddToFavourites(val item: MobileDocumentFoldersItem) : Action()
        data class RemoveFromFavourites(val item: MobileDocumentFoldersItem) : Action()
        data class Archive(val item: MobileDocumentFoldersItem) : Action()
    }

    sealed interface ViewModel : ArchViewModel {
        object Loading : ViewModel
        /**
         * NoItems carries dirId, root and path like a listing, so the view still has its location
         * when the folder is empty.
         */
        data class NoItems(val dirId: String, val root: Boolean, val path: ArrayList<Dir>, @StringRes val message: Int) : ViewModel
        data class LoadingError(@StringRes val message: Int = 2131952193) : ViewModel
        data class Items(val items: List<MobileDocumentFoldersItem>, val root: Boolean, val path: ArrayList<Dir>, val endpoint: Endpoint, val scrollPosition: Parcelable?) : ViewModel
        object Finish : ViewModel
        /**
         * Omitted arguments leave docId and docName null and downloadId at 0.
         */
        data class DownloadStarted(val docId: Long? = null, val docName: String? = null, val downloadId: Long = 0) : ViewModel
    }
}
