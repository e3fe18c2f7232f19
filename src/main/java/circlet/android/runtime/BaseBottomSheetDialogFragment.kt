/*
 * Hosts a list-style bottom sheet from a fragment. show adds the fragment through a bare
 * transaction, showItems builds the sheet once and afterwards only swaps its items, and
 * dismissSheet tears down both the fragment and the sheet. The sheet is held in bottomSheetDialog,
 * which is null until the first showItems and again after dismissal.
 */
package circlet.android.runtime

import androidx.fragment.app.FragmentManager
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.setVisible
import circlet.android.ui.bottomSheet.BottomSheetDialog
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheet
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.internal.BottomDialog
import libraries.klogging.KLogging

abstract class BaseBottomSheetDialogFragment<A : ArchAction, VM : ArchViewModel> : BaseFragment<A, VM>(),
    BottomDialog {
    companion object : KLogging()

    /**
     * Null means no sheet is open, so the next showItems builds a new one.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    final override fun show(fragmentManager: FragmentManager, tag: String?) {
        val transaction = fragmentManager.beginTransaction()
        transaction.add(this, tag)
        transaction.commit()
    }

    fun dismissSheet() {
        // parentFragmentManager throws when the fragment is not attached, hence the isAdded guard.
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }

        try {
            getBottomSheetView()?.setVisible(false)
            bottomSheetDialog?.dismiss()
            bottomSheetDialog = null
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    fun getBottomSheetView(): BottomSheetView? = bottomSheetDialog?.view

    fun showItems(
        items: List<MenuItem>,
        mode: BottomSheetView.Mode = BottomSheetView.Mode.WRAP_CONTENT,
        firstValue: Int? = null,
        secondValue: Int? = null
    ) {
        // When a sheet exists it only gets its items replaced. A new sheet routes its dismissal
        // through dismissSheet, so closing it also removes the fragment.
        bottomSheetDialog?.updateItems(items) ?: showItemsBottomSheet(requireContext(), items, mode, firstValue, secondValue).also {
            it.setOnDismissListener { dismissSheet() }
            this.bottomSheetDialog = it
        }
    }
}
