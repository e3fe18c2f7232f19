/*
 * Forwards a click on a user row to the adapter's onUserClick; item is cast to User in every
 * branch, so any other UserListItem throws ClassCastException.
 */
package circlet.android.ui.chat.emojiReactor

import android.view.View

class UserListItemClickListener(
    val adapter: EmojiReactorAdapter,
    val item: EmojiReactorContract.UserListItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> adapter.onUserClick(item as EmojiReactorContract.UserListItem.User)
            else -> adapter.onUserClick(item as EmojiReactorContract.UserListItem.User)
        }
    }
}
