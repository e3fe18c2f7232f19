/*
 * When invoked, tells the dashboard presenter to show the download-failed view state.
 */
package circlet.android.ui.projects.dashboard

internal class DownloadFailedHandler(private val presenter: ProjectDashboardPresenter) : () -> Unit {
    override fun invoke() {
        presenter.registerViewModel(ProjectDashboardContract.ViewModel.DownloadFailed)
    }
}
