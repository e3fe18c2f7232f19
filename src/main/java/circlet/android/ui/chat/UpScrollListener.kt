package circlet.android.ui.chat

import circlet.android.ui.contactList.ChatListScrollInfo

class UpScrollListener(private val fragment: ChatFragment) : Function1<ChatListScrollInfo, Unit> {
    override fun invoke(info: ChatListScrollInfo) {
        // Same as the bottom listener, but dispatches an upward scroll with the subtitle's window
        // Y.
        val location = IntArray(2)
        fragment.binding!!.subtitleText.getLocationInWindow(location)
        fragment.dispatchAction(
            ChatContract.Action.OnScroll.Up(
                chatListScrollInfo = info,
                floatingDateYLocation = location[1],
                items = fragment.messageAdapter?.currentList?.toList()
            )
        )
    }
}
