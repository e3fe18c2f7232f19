/*
 * Invoking runs the second function of the content's clickListener pair.
 */
package circlet.android.ui.bottomSheet

import circlet.android.ui.chat.utils.MenuItem

internal class LazyButtonBackgroundClick(private val content: MenuItem.LazyButton.Content) : () -> Unit {
    override fun invoke() {
        content.clickListener.second.invoke()
    }
}
