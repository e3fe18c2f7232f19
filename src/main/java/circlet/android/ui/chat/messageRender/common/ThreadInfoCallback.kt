/*
 * Wraps a no-argument thread info lambda and forwards each call to it.
 */
package circlet.android.ui.chat.messageRender.common

internal class ThreadInfoCallback(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
