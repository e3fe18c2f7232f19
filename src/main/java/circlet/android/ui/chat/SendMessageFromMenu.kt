package circlet.android.ui.chat

/**
 * Menu path that dispatches the same SendMessage action as the send button.
 */
class SendMessageFromMenu(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.dispatchAction(ChatContract.Action.SendMessage)
    }
}
