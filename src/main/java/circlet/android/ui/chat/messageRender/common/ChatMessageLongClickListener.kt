/*
 * Adapts a Boolean lambda to a long-click listener, and its result tells Android whether the click
 * was consumed.
 */
package circlet.android.ui.chat.messageRender.common

import android.view.View

class ChatMessageLongClickListener(private val listener : Function0<Boolean>) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        return listener.invoke()
    }
}
