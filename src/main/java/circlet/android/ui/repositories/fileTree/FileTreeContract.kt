/*
 * Defines the file tree screen's contract. The view sends Actions to the presenter, and the
 * presenter pushes ViewModel subclasses back, each one updating a single part of the screen.
 */
package circlet.android.ui.repositories.fileTree

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.documents.folders.Dir
import circlet.client.api.BranchInfo
import circlet.client.api.GitFile
import mobile.repositories.GitFileWithLastUpdate
import mobile.repositories.MobileRepositoryTextFileInfo

interface FileTreeContract {
    sealed class Action : ArchAction {
        data class OpenDirectory(val path: String) : Action()
        data class OnOpenFile(val gitFile: GitFile) : Action()
        /**
         * A null branch is allowed, matching the nullable branch in BranchButton.
         */
        data class ChangeBranch(val branchInfo: BranchInfo?) : Action()
        /**
         * The presenter can answer this with CloseScreen.
         */
        object OnBackButtonPressed : Action()
    }

    sealed class ViewModel : ArchViewModel {
        object CloseScreen : ViewModel()
        data class Breadcrumbs(val dirs: List<Dir>) : ViewModel()
        data class BranchButton(val branch: BranchInfo?) : ViewModel()
        data class Files(val files: List<GitFileWithLastUpdate>) : ViewModel()
        data class FileInfo(val fileInfo: MobileRepositoryTextFileInfo) : ViewModel()
        /**
         * Toggles the loading indicator while data is fetched.
         */
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        /**
         * Separates an empty directory from a listing blocked by missing permissions, so the view
         * can show different empty screens.
         */
        sealed class EmptyState : ViewModel() {
            object NoFiles : EmptyState()
            object InsufficientPermissions : EmptyState()
        }

        data class RepositoryName(val name: String) : ViewModel()
    }

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>
}
