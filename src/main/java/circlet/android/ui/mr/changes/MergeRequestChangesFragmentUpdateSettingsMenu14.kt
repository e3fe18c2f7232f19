package circlet.android.ui.mr.changes

import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.WrapLines

/**
 * Settings toggle; the checked state is passed through as WrapLines.
 */
internal class MergeRequestChangesFragmentUpdateSettingsMenu14(private var fragment: MergeRequestChangesFragment) :
    (Boolean) -> Unit {
    override operator fun invoke(it: Boolean) {
        fragment.dispatchAction(WrapLines(it))
    }
}
