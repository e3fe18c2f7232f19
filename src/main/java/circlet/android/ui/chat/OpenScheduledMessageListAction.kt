/*
 * Opens the scheduled-message list. The model must be a ScheduledMessagesIcon, or the cast throws
 * ClassCastException.
 */
package circlet.android.ui.chat

internal class OpenScheduledMessageListAction(
    private val model: ChatContract.ViewModel,
) : () -> Unit {

    override fun invoke() {
        (model as ChatContract.ViewModel.ScheduledMessagesIcon).openScheduledMessageList()
    }
}
