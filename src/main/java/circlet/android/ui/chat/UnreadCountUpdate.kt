package circlet.android.ui.chat

import circlet.android.runtime.widgets.setTextColorRes

import com.jetbrains.space.R

class UnreadCountUpdate(private val fragment: ChatFragment) : Function1<Int?, Unit> {
    override fun invoke(unreadCount: Int?) {
        fragment.binding!!.inChatNavigation.let { navBar ->
            if (unreadCount == null || unreadCount == 0) {
                navBar.unreadCounter.text = fragment.getString(R.string.chat_title_in_channels)
                navBar.unreadCounter.background = null
                navBar.unreadCounter.setTextColorRes(R.color.tint_primary_dark2)
            } else {
                // Nonzero counts, including negative ones, are shown as the raw number on the
                // unread badge background.
                navBar.unreadCounter.text = unreadCount.toString()
                navBar.unreadCounter.setTextColorRes(R.color.text_primary)
                navBar.unreadCounter.setBackgroundResource(R.drawable.bg_chat_unread_title)
            }
        }
    }
}
