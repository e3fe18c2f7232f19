package circlet.android.ui.chat

/**
 * Click handler that dispatches SendMessage with no arguments.
 */
class SendMessageClick(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.dispatchAction(ChatContract.Action.SendMessage)
    }
}
