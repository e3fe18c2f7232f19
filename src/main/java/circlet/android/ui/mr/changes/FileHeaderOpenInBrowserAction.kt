/*
 * Callback for a file header that dispatches OpenFileInBrowser with that header, leaving the
 * browser handling to the fragment's action processing.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.OpenFileInBrowser

internal class FileHeaderOpenInBrowserAction(
    private var fragment: MergeRequestChangesFragment,
    private var header: ChangesElement.FileHeader
) : () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(OpenFileInBrowser(header))
    }
}
