/*
 * Handles a click by kind: 0 runs the snackbar action, 1 the header callback, and any other value
 * opens a web page.
 */
package circlet.android.ui.chat

import android.content.Context
import android.view.View
import circlet.android.runtime.utils.openUrl

internal class ChatClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The cast follows kind, so a target of the wrong type throws ClassCastException on click.
        when (kind) {
            0 -> (target as ChatContract.ViewModel.Snackbar).action()
            1 -> (target as ChatContract.ViewModel.Header).onHeaderClickListener()
            else -> (target as Context).openUrl("https://www.vendor.example/product/buy/?billing=yearly#cloud", false)
        }
    }
}
