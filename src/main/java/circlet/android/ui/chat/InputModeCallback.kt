/*
 * Registers each input-mode change with the presenter, then watches the channel's postponed
 * messages so the scheduled-messages icon follows the new mode.
 */
package circlet.android.ui.chat

import circlet.android.domain.chats.ChatHandle
import circlet.android.ui.common.navigation.Navigation
import circlet.m2.PostponedChannelMessagesVm
import libraries.coroutines.extra.Lifetime

internal class InputModeCallback(
    private val presenter: ChatPresenter,
    private val handle: ChatHandle,
    private val navigation: Navigation
) : (Lifetime, ChatContract.ViewModel.ChangeInputMode) -> Unit {
    override fun invoke(ltlt: Lifetime, inputMode: ChatContract.ViewModel.ChangeInputMode) {
        presenter.registerViewModel(inputMode)
        // When lazyTwo is still null, nothing is observed and no icon view model is sent for this
        // mode.
        handle.channel.lazyTwo.value?.messages
            ?.observe(
                ScheduledMessagesIconCallback(presenter, handle, inputMode, navigation),
                ltlt
            )
    }
}
