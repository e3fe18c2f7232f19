/*
 * Routes a click on a menu header's ok, cancel or clear button, chosen by kind, to the matching
 * handler of the header element, passing it the clicked button view.
 */
package circlet.android.ui.bottomSheet

import android.view.View
import circlet.android.ui.chat.utils.MenuItem
import com.jetbrains.space.databinding.ViewMenuHeaderBinding

// kind 0: ok button, 1: cancel button, otherwise clear button
class HeaderActionClickListener(
    val element: MenuItem.Header,
    val dialog: BottomSheetDialog,
    val binding: ViewMenuHeaderBinding,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The handler is forced non-null, so this listener should only be attached when the
            // header defines it; with autoDismiss set, the dialog closes before the handler runs.
            0 -> with(element.onOk!!) {
                if (autoDismiss) {
                    dialog.dismiss()
                }
                handler.invoke(binding.okButton)
            }
            1 -> with(element.onCancel!!) {
                if (autoDismiss) {
                    dialog.dismiss()
                }
                handler.invoke(binding.cancelButton)
            }
            else -> with(element.onClear!!) {
                if (autoDismiss) {
                    dialog.dismiss()
                }
                handler.invoke(binding.clearButton)
            }
        }
    }
}
