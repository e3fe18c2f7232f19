/*
 * Wraps each chat scrollable mode in a SetScrollMode view model and passes it to the presenter.
 */
package circlet.android.ui.chat

import circlet.m2.channel.ChatScrollableMode

internal class ScrollModeCallback(private val presenter: ChatPresenter) : (ChatScrollableMode) -> Unit {
    override fun invoke(mode: ChatScrollableMode) {
        presenter.registerViewModel(ChatContract.ViewModel.SetScrollMode(mode))
    }
}
