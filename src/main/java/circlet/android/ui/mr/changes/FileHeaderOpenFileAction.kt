/*
 * Callback for one file header that dispatches OpenFile carrying that header to the fragment
 * whenever it is invoked.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.OpenFile

internal class FileHeaderOpenFileAction(
    private var fragment: MergeRequestChangesFragment,
    private var header: ChangesElement.FileHeader
) : () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(OpenFile(header))
    }
}
