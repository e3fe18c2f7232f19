/*
 * Declares the description screen's contract, in which the view renders one of three ViewModel
 * states: Description (the team name, the Spanned text and the parser that renders it), Error, or
 * ConnectivityViewProgress.
 */
package circlet.android.ui.team

import android.text.Spanned
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.common.markdown.MarkdownParser

interface TeamDescriptionContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class ViewModel : ArchViewModel {
        data class Description(
            val teamName: String,
            val description: Spanned,
            val parser: MarkdownParser,
            val teamUrl: String
        ) : ViewModel()

        data class Error(val message: String) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
    }

    /**
     * Action has no subclasses, so this view sends the presenter no actions.
     */
    sealed class Action : ArchAction
}
