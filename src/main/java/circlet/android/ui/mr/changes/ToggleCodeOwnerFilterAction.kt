/*
 * Toggles the code owner filter by dispatching UpdateCodeOwnerFilter with the opposite of the flag
 * held in the view model's CodeOwner state.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.UpdateCodeOwnerFilter
import circlet.android.ui.mr.changes.MergeRequestChangesContract.ViewModel.CodeOwner

internal class ToggleCodeOwnerFilterAction(
    private var viewModel: MergeRequestChangesContract.ViewModel,
    private var fragment: MergeRequestChangesFragment
) : () -> Unit {
    override operator fun invoke() {
        // Requires a CodeOwner view model, because otherwise this cast throws.
        val filterEnabled = (viewModel as CodeOwner).filterEnabled
        fragment.dispatchAction(UpdateCodeOwnerFilter(!filterEnabled))
    }
}
