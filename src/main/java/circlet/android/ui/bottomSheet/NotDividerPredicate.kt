/*
 * True for every menu item that is not a Divider.
 */
package circlet.android.ui.bottomSheet

import circlet.android.ui.chat.utils.MenuItem

internal object NotDividerPredicate : (MenuItem) -> Boolean {
    override fun invoke(item: MenuItem) = item !is MenuItem.Divider
}
