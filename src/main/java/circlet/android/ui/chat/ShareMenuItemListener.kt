/*
 * Handles the header menu's link item: kind 0 shares the menu's link as text, and kind 1 opens it,
 * both through the fragment's context.
 */
package circlet.android.ui.chat

import android.view.MenuItem
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.shareText

private class ShareMenuItemListener private constructor(
    val kind: Int,
    val fragment: ChatFragment,
    val menu: ChatContract.ViewModel.HeaderMenu
) : MenuItem.OnMenuItemClickListener {
    // Argument order selects the action: menu first shares the link, fragment first opens it
    constructor(menu: ChatContract.ViewModel.HeaderMenu, fragment: ChatFragment) : this(0, fragment, menu)

    constructor(fragment: ChatFragment, menu: ChatContract.ViewModel.HeaderMenu) : this(1, fragment, menu)

    override fun onMenuItemClick(it: MenuItem): Boolean {
        when (kind) {
            0 -> {
                // A null link does nothing, yet the click still counts as consumed.
                menu.link?.let { shareText(fragment.requireContext(), it) }
                return true
            }
            else -> {
                // requireContext throws IllegalStateException when the fragment is not attached to
                // a context.
                menu.link?.let { fragment.requireContext().openUrl(it, false) }
                return true
            }
        }
    }
}
