package circlet.android.ui.chat

import circlet.android.ui.contactList.ChatListScrollInfo

class ProgramScrollListener(private val fragment: ChatFragment) : Function1<ChatListScrollInfo, Unit> {
    override fun invoke(info: ChatListScrollInfo) {
        // Used for scrolls started in code; sends the subtitle's window Y and a snapshot of the
        // messages.
        val location = IntArray(2)
        fragment.binding!!.subtitleText.getLocationInWindow(location)
        fragment.dispatchAction(
            ChatContract.Action.OnScroll.Program(
                chatListScrollInfo = info,
                floatingDateYLocation = location[1],
                items = fragment.messageAdapter?.currentList?.toList()
            )
        )
    }
}
