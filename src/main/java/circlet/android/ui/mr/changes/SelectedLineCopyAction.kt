/*
 * Copies the selected line's text to the clipboard with a toast, then dispatches ReportLineCopied
 * to the fragment.
 */
package circlet.android.ui.mr.changes

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.ReportLineCopied

internal class SelectedLineCopyAction(
    private var activity: FragmentActivity,
    private var fragment: MergeRequestChangesFragment,
    private var sheet: MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet
) : () -> Unit {
    override operator fun invoke() {
        // The first argument is the string with this resource id, formatted with the sheet's line
        // number.
        activity.copyToClipboard(
            fragment.getString(
                2131952068,
                sheet.lineNumber
            ),
            sheet.line,
            showToast = true
        )
        fragment.dispatchAction(ReportLineCopied)
    }
}
