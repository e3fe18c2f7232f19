package circlet.android.ui.mr.changes

/**
 * The settings sheet's "expand all files" button.
 */
internal class ExpandAllFilesAction(private val fragment: MergeRequestChangesFragment) : () -> Unit {
    override fun invoke() {
        fragment.dispatchAction(MergeRequestChangesContract.Action.ExpandAll)
    }
}
