/*
 * Turns the configured dashboard widget types into the project summary the presenter shows. An
 * empty list shows one placeholder widget. Otherwise each type maps to a provider, and the
 * providers feed a new ProjectsSummaryVM that is stored on the presenter and whose scope is handed
 * to WidgetScopeHandler. Each call runs under a fresh lifetime from a sequence tied to the outer
 * one.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ViewModel
import circlet.code.mobile.RepositoriesDashboardWidgetProvider
import circlet.code.mobile.ReviewDashboardWidgetProvider
import circlet.kb.mobile.DocumentsDashboardWidgetProvider
import circlet.planning.mobile.BoardsDashboardWidgetProvider
import circlet.planning.mobile.IssuesStatusDashboardWidgetProvider
import libraries.coroutines.extra.Lifetime
import mobile.issues.IssuesSavedSearchesDashboardWidgetProvider
import mobile.projects.ProjectsDashboardSettingsVM
import mobile.projects.ProjectsSummaryVM
import runtime.reactive.SequentialLifetimes
import runtime.reactive.forEachLifetime

internal class WidgetTypesHandler(
    private val presenter: ProjectDashboardPresenter,
    private val session: UserSession,
    private val navigation: Navigation,
    private val lifetime: Lifetime
) : Function1<List<ProjectsDashboardSettingsVM.WidgetType>, Unit> {

    /**
     * Supplies one lifetime per call; the summary view model and scope handler of that call are
     * bound to it.
     */
    private val widgetLifetimes = SequentialLifetimes(lifetime)

    override fun invoke(widgetTypes: List<ProjectsDashboardSettingsVM.WidgetType>) {
        val widgetLifetime = widgetLifetimes.next()
        // Every type is marked enabled, so the later enabled filter keeps all of them, in their
        // order.
        val widgetSettings = widgetTypes.map { ProjectsDashboardSettingsVM.WidgetSetting(it, true) }
        // With no types, progress is hidden and a single EmptyWidget keyed NoWidgets is shown; no
        // summary view model is built.
        if (widgetSettings.isEmpty()) {
            presenter.registerViewModel(ViewModel.ConnectivityViewProgress(false))
            presenter.registerViewModel(
                ViewModel.Widgets(
                    listOf(
                        ProjectWidget.EmptyWidget(
                            "NoWidgets",
                            // empty-state text shown when no widgets are configured
                            presenter.appContext.getString(2131952746)
                        )
                    )
                )
            )
        } else {
            val summaryVMFactories = widgetSettings.mapNotNull { if (it.enabled) it.type else null }
                .map {
                    // The when has no else branch, so each new WidgetType value needs a provider
                    // here; e.g. [BOARDS, ISSUES] gives a boards provider and an issues-status
                    // provider.
                    when (it) {
                        ProjectsDashboardSettingsVM.WidgetType.BOARDS -> BoardsDashboardWidgetProvider()
                        ProjectsDashboardSettingsVM.WidgetType.REPOSITORIES -> RepositoriesDashboardWidgetProvider()
                        ProjectsDashboardSettingsVM.WidgetType.DOCUMENTS -> DocumentsDashboardWidgetProvider()
                        ProjectsDashboardSettingsVM.WidgetType.CODE_REVIEWS -> ReviewDashboardWidgetProvider()
                        ProjectsDashboardSettingsVM.WidgetType.ISSUES_SAVED_SEARCHES -> IssuesSavedSearchesDashboardWidgetProvider()
                        ProjectsDashboardSettingsVM.WidgetType.ISSUES -> IssuesStatusDashboardWidgetProvider()
                    }
                }

            val summaryVm = ProjectsSummaryVM(
                widgetLifetime,
                session.workspace,
                summaryVMFactories.toList(),
                session.workspace.client.persistence
            )
            // Set before subscribing, so the presenter holds the instance the scope handler works
            // with.
            presenter.summaryVm = summaryVm
            summaryVm.scopeProperty.forEachLifetime(widgetLifetime, WidgetScopeHandler(presenter, summaryVm, session, widgetLifetime, navigation))
        }
    }
}
