/*
 * Wraps a no-argument thread info click lambda and forwards each call.
 */
package circlet.android.ui.chat.messageRender.common

internal class ThreadInfoClickCallback(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
