/*
 * Declares the view-model, action, view and presenter types for an unfurls screen on the shared
 * arch framework. Its single view model, Show, carries a chat message's data together with the
 * lifetime and coroutine context used to render it, and no actions are declared here.
 */
package circlet.android.ui.internal

import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.chat.ChatContract
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.LifetimeSource

@StabilityInferred(parameters = 0)
class UnfurlsUiContract {

    sealed class ViewModel : ArchViewModel {
        data class Show(
            val data: ChatContract.ChatMessageViewModel.Data,
            val lifetime: LifetimeSource,
            val coroutineContext: CoroutineContext,
        ) : ViewModel()
    }

    sealed class Action : ArchAction

    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>
}
