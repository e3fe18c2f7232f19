/*
 * Starts a discussion on the selected line by dispatching StartDiscussion with the sheet's
 * codeLine, not its text or line number.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.StartDiscussion

internal class SelectedLineStartDiscussionAction(
    private var fragment: MergeRequestChangesFragment,
    private var sheet: MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet
) : () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(StartDiscussion(sheet.codeLine))
    }
}
