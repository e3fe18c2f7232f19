package circlet.android.ui.chat

/**
 * Asks the presenter for later messages.
 */
class LoadNextClick(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.dispatchAction(
            ChatContract.Action.LoadNext
        )
    }
}
