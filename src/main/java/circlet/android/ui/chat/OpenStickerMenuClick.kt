package circlet.android.ui.chat

class OpenStickerMenuClick(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        val threadId = fragment.navArgs.threadSourceChatId
        val chatId = fragment.navArgs.chatId
        // The thread source chat id goes into chatId and the fragment's chatId into channelId;
        // keep this crossing when changing either argument.
        val message = ChatContract.ViewModel.MessageMenu.OpenStickerMenu(
            chatId = threadId,
            channelId = chatId
        )
        fragment.showViewModel(message)
    }
}
