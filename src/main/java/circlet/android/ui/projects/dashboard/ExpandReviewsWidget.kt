/*
 * Passes false, meaning not collapsed, to the callback, then logs the expansion.
 */
package circlet.android.ui.projects.dashboard

internal suspend fun expandReviewsWidget(callback: (Boolean) -> Unit, presenter: ProjectDashboardPresenter) {
    callback(false)
    ProjectDashboardPresenter.logger.info("Expand reviews widget")
}
