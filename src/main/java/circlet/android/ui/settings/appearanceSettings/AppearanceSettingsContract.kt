/*
 * Declares the contract for the appearance settings screen: the presenter pushes either a loading
 * state or a list of group items for the view to draw.
 */
package circlet.android.ui.settings.appearanceSettings

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.widgets.groupAdapter.GroupItem

interface AppearanceSettingsContract {
    sealed class ViewModel : ArchViewModel {
        object Loading : ViewModel()

        data class Settings(val items: MutableList<GroupItem>) : ViewModel()
    }

    /**
     * Has no subclasses, so this screen sends no actions to its presenter.
     */
    sealed class Action : ArchAction

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>
}
