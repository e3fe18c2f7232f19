/*
 * Only in NEW_ITEM mode, and only when a bottom sheet view is present, animates that view to the
 * top, passing a ShowViewModelCallback for the sheet; every other case does nothing.
 */
package circlet.android.ui.issue

import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.documents.checklists.ChecklistDocumentContract

class DelayedScrollRunnable(
    val mode: ChecklistDocumentContract.Mode,
    val bottomSheet: BottomSheetView?,
    val sheet: IssueSubItemsBottomSheet
) : Runnable {
    override fun run() {
        when {
            mode != ChecklistDocumentContract.Mode.NEW_ITEM -> {}
            bottomSheet != null -> bottomSheet.animateToTop(ShowViewModelCallback(sheet))
            else -> {}
        }
    }
}
