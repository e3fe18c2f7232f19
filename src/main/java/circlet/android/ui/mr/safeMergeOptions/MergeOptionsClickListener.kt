/*
 * Turns a click into an inverted flag passed to the adapter, with the click type choosing the
 * flag. Types 0, 1 and 2 read a MergeAdvancedOperations setting; any other value reads a
 * CommitMessage setting's collapse state.
 */
package circlet.android.ui.mr.safeMergeOptions

import android.view.View

class MergeOptionsClickListener(
    private val adapter: MergeOptionsAdapter,
    private val setting: MergeOptionsContract.CodeReviewSetting,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(rootView: View) {
        when (clickType) {
            0 -> {
                // Each cast throws ClassCastException if the setting is of another subtype, so
                // click types 0 to 2 must only be paired with MergeAdvancedOperations.
                val newValue = !(setting as MergeOptionsContract.CodeReviewSetting.MergeAdvancedOperations).blockCollapsed
                adapter.onAdvancedChanged(newValue)
            }
            1 -> {
                val newValue = !(setting as MergeOptionsContract.CodeReviewSetting.MergeAdvancedOperations).squashCollapsed
                adapter.onSquashChanged(newValue)
            }
            2 -> {
                // The inverted autoSquash flag goes to onMessageChanged, and autoSquash must be
                // non-null or the !! throws.
                val newValue = !(setting as MergeOptionsContract.CodeReviewSetting.MergeAdvancedOperations).autoSquash!!.autoSquash
                adapter.onMessageChanged(newValue)
            }
            else -> {
                val newValue = !(setting as MergeOptionsContract.CodeReviewSetting.CommitMessage).blockCollapsed
                adapter.onCommitMessageChanged(newValue)
            }
        }
    }
}
