/*
 * Click action that asks the presenter to open all repositories, using the project key read from
 * the given dashboard widget.
 */
package circlet.android.ui.projects.dashboard

import circlet.code.mobile.RepositoriesDashboardWidgetVM
import circlet.mobile.DashboardWidgetVM

internal class OpenAllRepositoriesAction(
    private val presenter: ProjectDashboardPresenter,
    private val widget: DashboardWidgetVM
) : () -> Unit {
    override fun invoke() {
        // The widget must be a RepositoriesDashboardWidgetVM, or the cast throws.
        presenter.registerViewModel(
            ProjectDashboardContract.ViewModel.OpenAllRepositories(
                (widget as RepositoriesDashboardWidgetVM).project.key.key
            )
        )
    }
}
