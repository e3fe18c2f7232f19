/*
 * Forwards each action button to the presenter as a ShowActionButton view model, with the chat
 * handle's current content info.
 */
package circlet.android.ui.chat

import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.chats.ChatHandle
import circlet.android.ui.contactList.isNestedInReview
import circlet.client.api.M2ChannelContactInfo

internal class ActionButtonCallback(
    private val handle: ChatHandle,
    private val presenter: ChatPresenter
) : (ChatContract.ActionButton) -> Unit {
    override fun invoke(it: ChatContract.ActionButton) {
        // The flag is read again on each call, so later changes reach the next button.
        presenter.registerViewModel(
            ChatContract.ViewModel.ShowActionButton(
                it,
                handle.contentInfo.value,
                LocalFeatureFlags.scheduledMessagesEnabled && !handle.contact.isNestedInReview()
            )
        )
    }
}
