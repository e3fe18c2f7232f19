/*
 * Forwards the dialog's show event to the sheet view's onShowed callback.
 */
package circlet.android.ui.bottomSheet

import android.content.DialogInterface

class BottomSheetShowListener(
    val view: BottomSheetView
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        view.onShowed()
    }
}
