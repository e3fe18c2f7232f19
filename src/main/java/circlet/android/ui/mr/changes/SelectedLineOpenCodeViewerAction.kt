/*
 * Navigates to the code viewer for the selected line's file, passing the sheet's project key, file
 * name and url.
 */
package circlet.android.ui.mr.changes

import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.codeblock.CodeBlockFragmentDirections

internal class SelectedLineOpenCodeViewerAction(
    private var fragment: MergeRequestChangesFragment,
    private var sheet: MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet
) : () -> Unit {
    override operator fun invoke() {
        // If the fragment has no NavController, the safe call skips navigation without error.
        fragment.findNavController()?.navigateSafe(
            CodeBlockFragmentDirections.actionCodeViewer(
                sheet.projectKey,
                sheet.fileName,
                sheet.url
            )
        )
    }
}
