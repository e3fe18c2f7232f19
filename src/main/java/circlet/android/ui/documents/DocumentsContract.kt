/*
 * Groups the presenter and view interfaces with the sealed states and actions they exchange: the
 * presenter receives Actions such as Download or CancelDownloading, and the view renders
 * ViewModels such as OpenDocument, DownloadFailed or BrowserLink.
 */
package circlet.android.ui.documents

import android.net.Uri
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

class DocumentsContract {
    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        data class OpenDocument(val uri: Uri, val mimeType: String?) : ViewModel()
        object DownloadFailed : ViewModel()

        data class BrowserLink(val link: String) : ViewModel()
    }

    sealed class Action : ArchAction {
        data class Download(val docBodyId: String, val itemName: String, val openAfterDownload: Boolean) : Action()
        data class CancelDownloading(val fileId: String) : Action()
        object OnPageSelectionChanged : Action()
    }
}
