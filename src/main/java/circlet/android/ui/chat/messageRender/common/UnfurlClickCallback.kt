/*
 * Wraps a URL click lambda and forwards each clicked URL unchanged.
 */
package circlet.android.ui.chat.messageRender.common

internal class UnfurlClickCallback(val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(url: String) {
        callback(url)
    }
}
