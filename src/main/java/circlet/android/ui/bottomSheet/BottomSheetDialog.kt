/*
 * Hosts a BottomSheetView in a dialog with the bottom sheet style. It forwards item updates to
 * that view and disables the window content before dismissing.
 */
package circlet.android.ui.bottomSheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import circlet.android.runtime.utils.setEnabledRecursive
import circlet.android.ui.chat.utils.MenuItem
import com.jetbrains.space.R

class BottomSheetDialog(context: Context) : Dialog(context, R.style.BottomSheetDialog) {

    /**
     * Must be assigned before the dialog is first shown, because onCreate reads its mode to choose
     * resize input handling. updateItems does nothing while it is null.
     */
    var view: BottomSheetView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (view?.mode == BottomSheetView.Mode.HALF_OR_FULL_SCREEN ||
            view?.mode == BottomSheetView.Mode.WRAP_CONTENT
        ) {
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    fun updateItems(items: List<MenuItem>) {
        view?.updateItems(items)
    }

    override fun dismiss() {
        this.window?.decorView?.rootView?.setEnabledRecursive(false)
        super.dismiss()
    }
}
