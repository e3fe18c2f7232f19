/*
 * Invokes the params' reply listener on each call, and does nothing when that listener is null.
 */
package circlet.android.ui.chat.messageRender.common

class ReplyClickAction(private val params: PresentationParams) : () -> Unit {
    override fun invoke() {
        params.replyListener?.invoke()
    }
}
