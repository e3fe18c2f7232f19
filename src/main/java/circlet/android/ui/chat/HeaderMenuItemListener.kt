/*
 * Handles header menu taps by kind: 0 calls the menu's parent callback, 1 its channel-info
 * callback, and any other value dispatches FavoriteChat to a ChatFragment target. Each branch
 * returns true, marking the click consumed.
 */
package circlet.android.ui.chat

import android.view.MenuItem

private class HeaderMenuItemListener(val target: Any, val kind: Int) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(it: MenuItem): Boolean {
        when (kind) {
            0 -> {
                (target as ChatContract.ViewModel.HeaderMenu).onParentClickListener()
                return true
            }
            1 -> {
                (target as ChatContract.ViewModel.HeaderMenu).onChannelInfoClickListener()
                return true
            }
            else -> {
                (target as ChatFragment).dispatchAction(ChatContract.Action.FavoriteChat)
                return true
            }
        }
    }
}
