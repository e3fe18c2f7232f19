/*
 * Applies per-screen settings to a bottom sheet dialog's behaviour when the dialog is shown, with
 * the mode integer choosing both the fragment type and the settings. Every branch finds the same
 * frame layout in the BottomSheetDialog and does nothing if it is absent. Modes 0 and 1 set a peek
 * height from a dimension resource, mode 2 sizes the sheet to its content, and any other mode
 * stores the behaviour on the fragment and stretches the sheet to full height. A mode that does
 * not match the fragment's real type throws a ClassCastException only when the dialog is shown.
 */
package circlet.android.ui.chat.polls

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import circlet.android.runtime.BaseBottomSheetDialogFragment2
import circlet.android.ui.issue.issueList.filter.IssueFilterListFragment
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionFragment
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val fragment: BaseBottomSheetDialogFragment2<*, *>, private val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when (mode) {
            // The cast only brings the fragment's resources into scope for the peek height lookup;
            // nothing else on the fragment is used here.
            0 -> with(fragment as PollCreationFragment) {
                val layout = (di as BottomSheetDialog).findViewById<FrameLayout>(2131296803)
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    behavior.setPeekHeight(resources.getDimensionPixelSize(2131099872))
                    // With skipCollapsed false, dismissing from the expanded state stops at the
                    // peek height first, unlike every other mode.
                    behavior.skipCollapsed = false
                }
            }

            1 -> with(fragment as IssueFilterListFragment) {
                val layout = (di as BottomSheetDialog).findViewById<FrameLayout>(2131296803)
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    behavior.skipCollapsed = true
                    behavior.setPeekHeight(resources.getDimensionPixelSize(2131099872))
                }
            }

            2 -> with(fragment as IssueFilterValueCustomSelectionFragment) {
                val layout = (di as BottomSheetDialog).findViewById<FrameLayout>(2131296803)
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    // No peek height is set here, so the collapsed height stays at whatever the
                    // behaviour already had.
                    behavior.setFitToContents(true)
                    behavior.skipCollapsed = true
                }
            }

            else -> with(fragment as IssueFilterValueSelectionFragment) {
                val layout = (di as BottomSheetDialog).findViewById<FrameLayout>(2131296803)
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    // Turning off fit-to-contents together with the full-height stretch below lets
                    // the sheet expand to the whole dialog.
                    behavior.setFitToContents(false)
                    behavior.skipCollapsed = true
                    // This uses a different dimension resource from modes 0 and 1.
                    behavior.setPeekHeight(resources.getDimensionPixelSize(2131099873))
                    // The fragment keeps this behaviour in its bottomSheetBehavior property so it
                    // can reach the sheet after the dialog is shown.
                    bottomSheetBehavior = behavior
                    // Stretch the sheet to the full height of the dialog
                    val layoutParams = layout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    layout.layoutParams = layoutParams
                }
            }
        }
    }
}
