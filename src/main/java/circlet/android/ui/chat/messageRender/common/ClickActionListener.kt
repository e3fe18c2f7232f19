/*
 * Click listener that runs an optional callback; the kind number decides how a null callback is
 * handled.
 */
package circlet.android.ui.chat.messageRender.common

import android.view.View

class ClickActionListener(private val listener: (() -> Unit)?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                listener?.invoke()
            }
            // Kind 1, and any kind other than 0 or 2, needs a non-null listener and throws if it
            // is null.
            1 -> {
                listener!!.invoke()
            }
            2 -> {
                listener?.invoke()
            }
            else -> {
                listener!!.invoke()
            }
        }
    }
}
