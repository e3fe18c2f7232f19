package circlet.android.ui.mr.changes

/**
 * The settings sheet's wrap lines toggle; the new state is sent as is.
 */
internal class WrapLinesToggleAction(private val fragment: MergeRequestChangesFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.dispatchAction(MergeRequestChangesContract.Action.WrapLines(enabled))
    }
}
