/*
 * Click handler for a code snippet: when invoked, it opens the stored URL through Navigation.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.common.navigation.Navigation

internal class CodeSnippetOpenAction(
    private val navigation: Navigation,
    private val url: String
) : () -> Unit {

    override fun invoke() {
        navigation.openUrl(url)
    }

}
