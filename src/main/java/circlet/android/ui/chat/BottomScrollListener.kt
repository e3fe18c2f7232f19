package circlet.android.ui.chat

import circlet.android.ui.contactList.ChatListScrollInfo

class BottomScrollListener(private val fragment: ChatFragment) : Function1<ChatListScrollInfo, Unit> {
    override fun invoke(info: ChatListScrollInfo) {
        // location[1] is the window Y of the subtitle, sent as the top toolbar position.
        val location = IntArray(2)
        fragment.binding!!.subtitleText.getLocationInWindow(location)
        fragment.dispatchAction(
            ChatContract.Action.OnScroll.Bottom(
                chatListScrollInfo = info,
                floatingDateYLocation = location[1],
                items = fragment.messageAdapter?.currentList?.toList()
            )
        )
    }
}
