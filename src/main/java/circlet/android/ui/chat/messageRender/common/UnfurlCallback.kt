/*
 * Wraps a URL-taking lambda and forwards each URL string to it unchanged.
 */
package circlet.android.ui.chat.messageRender.common

internal class UnfurlCallback(val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(url: String) {
        callback(url)
    }
}
