package circlet.android.ui.chat

/**
 * Dispatches DeleteEditedMessage, used as the confirm callback of the deletion dialog.
 */
class DeleteEditedMessageAction(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.dispatchAction(ChatContract.Action.DeleteEditedMessage)
    }
}
