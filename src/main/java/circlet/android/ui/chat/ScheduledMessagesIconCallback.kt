/*
 * Each time the postponed messages list changes, decides whether the scheduled-messages icon is
 * shown and sends the presenter that flag with a click action that opens the scheduled-messages
 * screen.
 */
package circlet.android.ui.chat

import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.chats.ChatHandle
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.isNestedInReview
import circlet.m2.message.PostponedMessageVm

internal class ScheduledMessagesIconCallback(
    private val presenter: ChatPresenter,
    private val handle: ChatHandle,
    private val mode: ChatContract.ViewModel.ChangeInputMode,
    private val navigation: Navigation
) : (List<PostponedMessageVm>) -> Unit {
    override fun invoke(posponedMessages: List<PostponedMessageVm>) {
        // All four must hold, so an empty list, a contact nested in review or a message being
        // edited each hide the icon.
        val showIcon = LocalFeatureFlags.scheduledMessagesEnabled &&
                !posponedMessages.isEmpty() &&
                !handle.contact.isNestedInReview() &&
                mode !is ChatContract.ViewModel.ChangeInputMode.MessageEditing
        presenter.registerViewModel(
            ChatContract.ViewModel.ScheduledMessagesIcon(
                ScheduledMessagesClickAction(presenter, navigation),
                showIcon
            )
        )
    }
}
