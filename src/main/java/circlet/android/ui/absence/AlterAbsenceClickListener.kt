/*
 * Click listener that disables the fragment's actions and then dispatches Delete for kind 1, or
 * Save for kind 0 and every other kind value.
 */
package circlet.android.ui.absence

import android.view.View

class AlterAbsenceClickListener(
    val fragment: AlterAbsenceFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Actions are disabled before the dispatch in every branch.
                fragment.setActionsEnabled(false)
                fragment.dispatchAction(AlterAbsenceContract.Action.Save)
            }
            1 -> {
                fragment.setActionsEnabled(false)
                fragment.dispatchAction(AlterAbsenceContract.Action.Delete)
            }
            else -> {
                fragment.setActionsEnabled(false)
                fragment.dispatchAction(AlterAbsenceContract.Action.Save)
            }
        }
    }
}
