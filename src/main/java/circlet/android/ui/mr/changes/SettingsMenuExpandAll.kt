/*
 * Settings menu callback dispatching ExpandAll to the fragment each time it is invoked.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.ExpandAll

internal class SettingsMenuExpandAll(private var fragment: MergeRequestChangesFragment) :
    () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(ExpandAll)
    }
}
