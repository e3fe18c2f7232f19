/*
 * Callback bound to one file header, where each invocation dispatches OnShareLink with that header
 * to the fragment.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.OnShareLink

internal class FileHeaderShareLinkAction(
    private var fragment: MergeRequestChangesFragment,
    private var header: ChangesElement.FileHeader
) : () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(OnShareLink(header))
    }
}
