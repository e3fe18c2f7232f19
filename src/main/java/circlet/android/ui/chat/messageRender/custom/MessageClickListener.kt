/*
 * Routes a tap to one of three callbacks picked by kind: the content or whole-message callback
 * from a message's listener set, or a poll variant's item click.
 */
package circlet.android.ui.chat.messageRender.custom

import android.view.View
import circlet.android.ui.chat.ChatContract

// kinds 0 and 1 handle message listeners, any other kind a poll variant
class MessageClickListener(
    private val target: Any?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // A null target, or a null callback inside it, makes the tap do nothing; kinds 0
                // and 1 differ only in which callback they call.
                val listeners = target as ChatContract.MessageClickListeners?
                listeners?.onContentClickListener?.invoke()
            }
            1 -> {
                val listeners = target as ChatContract.MessageClickListeners?
                listeners?.onMessageClickListener?.invoke()
            }
            else -> {
                // From here on the target must be a poll variant; any other value fails the cast.
                val variant = target as ChatContract.PollMessageVariant
                variant.onItemClick.invoke()
            }
        }
    }
}
