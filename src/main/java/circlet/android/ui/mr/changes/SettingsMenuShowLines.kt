/*
 * Settings menu toggle callback that forwards the received Boolean unchanged to the fragment as
 * ShowLines.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.ShowLines

internal class SettingsMenuShowLines(private var fragment: MergeRequestChangesFragment) :
    (Boolean) -> Unit {
    override operator fun invoke(it: Boolean) {
        fragment.dispatchAction(ShowLines(it))
    }
}
