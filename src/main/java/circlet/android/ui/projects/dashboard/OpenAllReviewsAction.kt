/*
 * Callback that asks the presenter to open all reviews for the project behind a review dashboard
 * widget.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ViewModel
import circlet.code.mobile.ReviewDashboardWidgetVM
import circlet.mobile.DashboardWidgetVM

internal class OpenAllReviewsAction(
    private val presenter: ProjectDashboardPresenter,
    private val widgetVm: DashboardWidgetVM
) : Function0<Unit> {

    /**
     * Throws ClassCastException unless widgetVm is a ReviewDashboardWidgetVM.
     */
    override fun invoke() =
        presenter.registerViewModel(ViewModel.OpenAllReviews((widgetVm as ReviewDashboardWidgetVM).project.key.key))
}
