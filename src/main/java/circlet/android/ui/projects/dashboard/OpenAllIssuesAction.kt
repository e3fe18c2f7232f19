/*
 * Click action that asks the presenter to open all issues for the project id it was built with.
 */
package circlet.android.ui.projects.dashboard

internal class OpenAllIssuesAction(
    private val presenter: ProjectDashboardPresenter,
    private val projectId: String
) : () -> Unit {
    override fun invoke() {
        presenter.registerViewModel(
            ProjectDashboardContract.ViewModel.OpenAllIssues(
                projectId
            )
        )
    }
}
