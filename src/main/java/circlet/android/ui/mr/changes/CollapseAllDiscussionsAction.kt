package circlet.android.ui.mr.changes

/**
 * The settings sheet's "collapse all discussions" button.
 */
internal class CollapseAllDiscussionsAction(private val fragment: MergeRequestChangesFragment) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(MergeRequestChangesContract.Action.CollapseAllDiscussions)
    }
}
