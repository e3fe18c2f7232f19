/*
 * Sends the presenter a ThreadMode flag on each call.
 */
package circlet.android.ui.chat

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.ChatHandle

internal class ThreadModeCallback(private val handle: ChatHandle, private val presenter: ChatPresenter) :
    (AM2MessageVm?) -> Unit {
    /**
     * The passed message is ignored; the flag comes from whether the handle's threadInitialMessage
     * is non-null.
     */
    override fun invoke(it: AM2MessageVm?) {
        presenter.registerViewModel(ChatContract.ViewModel.ThreadMode(handle.threadInitialMessage.value != null))
    }
}
