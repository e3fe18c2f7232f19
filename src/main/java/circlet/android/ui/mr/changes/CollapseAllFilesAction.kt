package circlet.android.ui.mr.changes

/**
 * The settings sheet's "collapse all files" button.
 */
internal class CollapseAllFilesAction(private val fragment: MergeRequestChangesFragment) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(MergeRequestChangesContract.Action.CollapseAll)
    }
}
