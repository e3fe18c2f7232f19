/*
 * Declares the repository screen's one action, UpdateMenu, and its one view state, Menu. Menu
 * carries the URL used by the share and open-in-browser menu items.
 */
package circlet.android.ui.repositories

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

interface RepositoryScreenContract {

    abstract class Action : ArchAction {
        object UpdateMenu : Action()
    }

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        data class Menu(val url: String) : ViewModel()
    }
}
