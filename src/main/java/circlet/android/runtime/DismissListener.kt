package circlet.android.runtime

import android.content.DialogInterface
import circlet.android.ui.mr.changes.MergeRequestChangesContract

// Kind 0 wraps a bottom sheet fragment, any other kind a line selection sheet
class DismissListener(val target: Any, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                val fragment = target as BaseBottomSheetDialogFragment<*, *>
                // Only commits the removal while the fragment is added; otherwise dismissing
                // leaves the fragment transaction untouched.
                if (fragment.isAdded) {
                    val transaction = fragment.parentFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commit()
                }
            }
            else -> with(target as MergeRequestChangesContract.ViewModel.LineSelectedBottomSheet) {
                // Clears the highlight on whichever line the viewer currently reports as selected,
                // so that field must still be set at dismiss time.
                codeViewer.unhighlightLine(codeViewer.selectedLine)
            }
        }
    }
}
