package circlet.android.ui.mr.changes

/**
 * The settings sheet's line numbers toggle; the new state is sent as is.
 */
internal class LineNumbersToggleAction(private val fragment: MergeRequestChangesFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.dispatchAction(MergeRequestChangesContract.Action.ShowLines(enabled))
    }
}
