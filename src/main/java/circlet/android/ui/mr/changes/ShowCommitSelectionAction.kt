/*
 * Opens the commit selection dialog as a child of the fragment under the tag commitsSelection,
 * handing it the files provider from the Commits view model.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.ViewModel.Commits
import circlet.android.ui.mr.changes.commitSelection.MergeRequestCommitSelectionFragment

internal class ShowCommitSelectionAction(
    private var viewModel: MergeRequestChangesContract.ViewModel,
    private var fragment: MergeRequestChangesFragment
) : () -> Unit {
    override operator fun invoke() {
        MergeRequestCommitSelectionFragment().also {
            // Precondition: the view model must be Commits, or this cast throws.
            it.filesProvider = (
                viewModel as Commits
                ).filesProvider
        }.show(
            fragment.childFragmentManager,
            "commitsSelection"
        )
    }
}
