/*
 * Settings menu callback that dispatches ExpandAllDiscussions to the fragment, taking no input and
 * returning nothing.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.ExpandAllDiscussions

internal class SettingsMenuExpandAllDiscussions(private var fragment: MergeRequestChangesFragment) :
    () -> Unit {
    override operator fun invoke() {
        fragment.dispatchAction(ExpandAllDiscussions)
    }
}
