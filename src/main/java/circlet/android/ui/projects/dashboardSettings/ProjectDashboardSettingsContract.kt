package circlet.android.ui.projects.dashboardSettings

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

import mobile.projects.ProjectsDashboardSettingsVM

/**
 * Defines the messages between the dashboard settings screen and its presenter. The view sends
 * reorder and toggle actions, and the presenter answers with a loading state or the full list of
 * header and widget rows.
 */
interface ProjectDashboardSettingsContract {

    sealed class Action: ArchAction {
        /**
         * from and to are list positions of a moved row.
         */
        data class ElementChangedPlace(val from: Int, val to: Int) : Action()

        /**
         * Carries the same pair the adapter's onWidgetToggled callback receives.
         */
        data class OnToggleClick(val widgetType: ProjectsDashboardSettingsVM.WidgetType, val enabled: Boolean) : Action()
    }

    interface Presenter : ArchPresenter<Action>
    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        data class Settings(val settings: List<SettingsListItem>) : ViewModel()

        object Loading : ViewModel()
    }
}
