/*
 * Settings menu callback that dispatches CollapseAll to the fragment, with no arguments, on every
 * invocation.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.CollapseAll

internal class SettingsMenuCollapseAll(private var fragment: MergeRequestChangesFragment) :
    () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(CollapseAll)
    }
}
