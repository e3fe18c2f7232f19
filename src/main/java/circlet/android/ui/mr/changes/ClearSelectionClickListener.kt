/*
 * Forwards any click on the view to the fragment as a ClearSelection action; the variant value
 * picks a branch, and each branch dispatches that same action.
 */
package circlet.android.ui.mr.changes

import android.view.View

internal class ClearSelectionClickListener(
    private val fragment: MergeRequestChangesFragment,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            0 -> {
                fragment.dispatchAction(MergeRequestChangesContract.Action.ClearSelection)
            }

            else -> {
                fragment.dispatchAction(MergeRequestChangesContract.Action.ClearSelection)
            }
        }
    }
}
