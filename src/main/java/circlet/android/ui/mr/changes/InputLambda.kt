/*
 * Wraps each received chat input text in an Input view model and registers it with the presenter
 * as a callback.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.chat.ChatContract

internal class InputLambda(
    internal val presenter: MergeRequestChangesPresenter
) : Function1<ChatContract.ViewModel.InputText, Unit> {
    override fun invoke(it: ChatContract.ViewModel.InputText) {
        presenter.registerViewModel(MergeRequestChangesContract.ViewModel.Input(it))
    }
}
