/*
 * Defines the messages between the cherry-pick sheet and its presenter: one action that starts the
 * pick, and two view states, a loading indicator and a finished Result wrapping the server's
 * GitCherryPickResult.
 */
package circlet.android.ui.repositories.cherryPick

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.client.api.GitCherryPickResult

interface CherryPickContract {
    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {
        object StartCherryPick : Action()
    }

    sealed class ViewModel : ArchViewModel {
        object LoadingIndicator : ViewModel()

        data class Result(val info: GitCherryPickResult) : ViewModel()
    }
}
