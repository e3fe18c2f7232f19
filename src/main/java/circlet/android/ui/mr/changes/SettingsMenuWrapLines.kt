/*
 * Settings menu toggle callback that wraps the received Boolean in WrapLines and dispatches it to
 * the fragment.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.WrapLines

internal class SettingsMenuWrapLines(private var fragment: MergeRequestChangesFragment) :
    (Boolean) -> Unit {
    override operator fun invoke(it: Boolean) {
        fragment.dispatchAction(WrapLines(it))
    }
}
