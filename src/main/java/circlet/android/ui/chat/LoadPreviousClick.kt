package circlet.android.ui.chat

/**
 * Asks the presenter for earlier messages.
 */
class LoadPreviousClick(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.dispatchAction(
            ChatContract.Action.LoadPrevious
        )
    }
}
