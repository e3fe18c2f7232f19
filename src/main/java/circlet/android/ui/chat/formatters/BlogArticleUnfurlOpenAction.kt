/*
 * Click handler for a blog article unfurl: when invoked, it passes the stored URL to
 * Navigation.openUrl.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.common.navigation.Navigation

internal class BlogArticleUnfurlOpenAction(
    private val navigation: Navigation,
    private val url: String
) : () -> Unit {

    override fun invoke() {
        navigation.openUrl(url)
    }

}
