/*
 * Declares the types passed between the commit selection view and its presenter: the view sends
 * Actions, and the presenter answers with a ViewModel holding the commit rows and two counts.
 */
package circlet.android.ui.mr.changes.commitSelection

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.code.api.GitCommitWithGraph

interface MergeRequestCommitSelectionContract {
    interface Presenter : ArchPresenter<Action>
    data class CommitInfo(
        val commit: GitCommitWithGraph,
        val isSelected: Boolean
    )
    sealed class Action : ArchAction {
        /**
         * Carries the requested flag, the toggled row and the list that row came from.
         */
        data class UpdateCommitSelection(
            val isSelected: Boolean,
            val commit: CommitInfo,
            val list: List<CommitInfo>
        ) : Action()

        object SelectAll : Action()
        object Deselect : Action()
    }

    interface View : ArchView<ViewModel>
    sealed class ViewModel : ArchViewModel {
        /**
         * commits is the row list the adapter shows, each entry pairing a commit with its
         * selection flag.
         */
        data class Commits(
            val changedCount: Int,
            val removedCount: Int,
            val commits: List<CommitInfo>
        ) : ViewModel()
    }
}
