/*
 * Invokes the params' collapse listener on each call, and does nothing when that listener is null.
 */
package circlet.android.ui.chat.messageRender.common

class CollapseClickAction(private val params: PresentationParams) : () -> Unit {
    override fun invoke() {
        params.collapseListener?.invoke()
    }
}
