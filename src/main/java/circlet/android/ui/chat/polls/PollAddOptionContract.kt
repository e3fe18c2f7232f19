/*
 * Defines the messages between the add-option sheet and its presenter. The view sends NewOption
 * with the typed text. The presenter answers with Question to render the sheet, or with Finish to
 * close it.
 */
package circlet.android.ui.chat.polls

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import libraries.coroutines.extra.Lifetime

interface PollAddOptionContract {
    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class Action : ArchAction {
        data class NewOption(val text: CharSequence) : Action()
    }

    sealed class ViewModel : ArchViewModel {
        data class Question(val lifetime: Lifetime, val question: String) : ViewModel()

        object Finish: ViewModel()
    }
}
