/*
 * Turns a long press into one of two actions picked by kind, and always reports the press as
 * handled.
 */
package circlet.android.ui.chat.messageRender.custom

import android.view.View
import circlet.android.ui.chat.ChatContract

// kind 0 handles message listeners, any other kind a polls adapter
class ActionLongClickListener(
    private val target: Any?,
    private val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        when (kind) {
            0 -> {
                val listeners = target as ChatContract.MessageClickListeners?
                listeners?.onMessageLongClickListener?.invoke()
            }
            else -> {
                val adapter = target as PollsAdapter
                adapter.onVoteClick()
            }
        }
        // Returning true consumes the long press, so the view's ordinary click listener does not
        // also fire for it.
        return true
    }
}
