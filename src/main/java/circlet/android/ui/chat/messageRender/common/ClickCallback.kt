/*
 * Wraps a no-argument lambda in a named function class that forwards each call.
 */
package circlet.android.ui.chat.messageRender.common

internal class ClickCallback(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
