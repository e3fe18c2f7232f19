/*
 * Settings menu callback that dispatches the argument-free CollapseAllDiscussions action to the
 * fragment whenever it is invoked.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.CollapseAllDiscussions

internal class SettingsMenuCollapseAllDiscussions(private var fragment: MergeRequestChangesFragment) :
    () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(CollapseAllDiscussions)
    }
}
