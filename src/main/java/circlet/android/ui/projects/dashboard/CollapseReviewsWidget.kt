/*
 * Reports the reviews widget as collapsed through the callback, then logs it.
 */
package circlet.android.ui.projects.dashboard

internal suspend fun collapseReviewsWidget(callback: (Boolean) -> Unit, presenter: ProjectDashboardPresenter) {
    callback(true)
    ProjectDashboardPresenter.logger.info("Collapse reviews widget")
}
