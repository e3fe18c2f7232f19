package circlet.android.ui.mr.changes

/**
 * The settings sheet's "expand all discussions" button.
 */
internal class ExpandAllDiscussionsAction(private val fragment: MergeRequestChangesFragment) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(MergeRequestChangesContract.Action.ExpandAllDiscussions)
    }
}
