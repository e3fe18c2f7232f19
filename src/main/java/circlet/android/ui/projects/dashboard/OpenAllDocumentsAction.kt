/*
 * Callback that, when invoked, asks the presenter to open the full documents list for the project
 * it holds.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ViewModel

internal class OpenAllDocumentsAction(
    private val presenter: ProjectDashboardPresenter,
    private val projectId: String
) : Function0<Unit> {

    override fun invoke() = presenter.registerViewModel(ViewModel.OpenAllDocuments(projectId))
}
