/*
 * Opens the scheduled-messages screen for the presenter's resolved chat id.
 */
package circlet.android.ui.chat

import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen

internal class ScheduledMessagesClickAction(private val presenter: ChatPresenter, private val navigation: Navigation) :
    () -> Unit {
    override fun invoke() {
        // Does nothing while the chat id is not yet resolved.
        presenter.resolvedChatId?.let {
            navigation.openScreen(NavigationScreen.ScheduledMessages(it))
        }
    }
}
