/*
 * Opens the stored URL through navigation when invoked as a no-argument callback.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.common.navigation.Navigation

internal class TopicUnfurlLambda(
    private val navigation: Navigation,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        navigation.openUrl(url)
    }
}
