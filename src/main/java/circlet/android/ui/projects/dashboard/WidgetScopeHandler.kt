/*
 * Reacts to changes of the dashboard's project scope. For a single project it waits for the
 * summary to finish loading, resolves the project, fetches its complete data and publishes the
 * header. Then, for each widgets list, it waits briefly for the widgets to load, gathers every
 * reactive source they expose together with the presenter's widgetsState, and feeds their
 * debounced merge into LoadWidgetsAction. Fetch failures and the no-project scope show the empty
 * state with project selection offered.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ViewModel.ConnectivityViewProgress
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ViewModel.EmptyState
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ViewModel.Header
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.projects
import circlet.code.mobile.RepositoriesDashboardWidgetVM
import circlet.code.mobile.ReviewDashboardWidgetVM
import circlet.kb.mobile.DocumentsDashboardWidgetVM
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetVM
import circlet.planning.mobile.BoardsDashboardWidgetVM
import circlet.planning.mobile.IssuesWithStatusDashboardWidgetVM
import circlet.platform.client.resolveOrThrow
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import mobile.projects.ProjectsSummaryVM
import runtime.reactive.Source
import runtime.reactive.awaitFalse
import runtime.reactive.awaitTrue
import runtime.reactive.combineLatest
import runtime.reactive.debounce
import runtime.reactive.forEachLifetime
import runtime.reactive.merge

internal class WidgetScopeHandler(
    private val presenter: ProjectDashboardPresenter,
    private val vm: ProjectsSummaryVM,
    private val session: UserSession,
    private val presenterLifetime: Lifetime,
    private val navigation: Navigation
) : (Lifetime, DashboardWidgetProjectsScope?) -> Unit {

    override fun invoke(widgetScopeLifetime: Lifetime, widgetScope: DashboardWidgetProjectsScope?) {
        when (widgetScope) {
            is DashboardWidgetProjectsScope.Single -> {
                // presenter.presenterContext must be set before a Single scope arrives, otherwise
                // the !! throws.
                asyncWithLifetime(widgetScopeLifetime, presenter.presenterContext!!) {
                    // Suspends until vm.loading becomes false before resolving the project
                    // reference.
                    vm.loading.awaitFalse(widgetScopeLifetime)

                    val project = widgetScope.projectRef.resolveOrThrow()
                    // Stored on the presenter before the fetch, so it is set even when the fetch
                    // below fails.
                    presenter.project = project
                    val cp = try {
                        session.workspace.client.api.projects().getProjectComplete(ProjectIdentifier.Id(project.projectId))
                    } catch (e: Exception) {
                        // Cancellation of the coroutine is matched by class name and exits
                        // silently; any other failure shows the empty state with project selection
                        // and stops here.
                        if (e::class.simpleName != "JobCancellationException")
                            presenter.registerViewModel(EmptyState(show = true, canSelectProject = true))
                        return@asyncWithLifetime
                    }

                    // The header and the hidden empty state are published only after the complete
                    // project has loaded.
                    presenter.registerViewModel(Header(project.name, project.projectId))
                    presenter.registerViewModel(EmptyState(show = false, canSelectProject = false))

                    // Runs once per emitted widgets list; lt is the lifetime handed over for that
                    // list and scopes the subscription created at the end.
                    vm.widgets.forEachLifetime(widgetScopeLifetime) { lt, widgets ->
                        asyncWithLifetime(presenterLifetime, presenter.presenterContext!!) {
                            // Wait up to two seconds for all widgets to report that they are loaded
                            try {
                                // A CancellationException from this wait is only logged, so
                                // loading continues even if some widgets never report loaded; each
                                // loading value is cast to Boolean.
                                widgets.map { it.loading }.combineLatest { loaded -> AllWidgetsLoadedCombiner(loaded.map { it as Boolean }) }.awaitTrue(presenterLifetime, 2000)
                            } catch (e: CancellationException) {
                                ProjectDashboardPresenter.logger.warn { "GetLoadedStateForWidgets didn't get ready in time" }
                            }

                            // The progress indicator is hidden whether or not the wait succeeded.
                            presenter.registerViewModel(ConnectivityViewProgress(false))

                            // Every source that should trigger a reload; widgetsState is always
                            // included, so the list is never empty.
                            val sources = mutableListOf<Source<*>>(presenter.widgetsState)

                            val workspace = session.workspace
                            // Adds a widget's extra sources to the list as a side effect and
                            // returns one more source, or null for unhandled widget types. A
                            // documents widget adds five and returns the to-do items, six in all;
                            // a repositories widget adds two and returns isLoaded, three in all.
                            fun loadFromDashboardWidget(w: DashboardWidgetVM): Source<*>? {
                                return when (w) {
                                    is DocumentsDashboardWidgetVM -> {
                                        sources += w.documents
                                        sources += w.nestedFolders
                                        sources += w.topLevelFolders
                                        sources += w.isLoading
                                        sources += w.updateSignals
                                        workspace.todoList.items
                                    }

                                    is IssuesWithStatusDashboardWidgetVM -> {
                                        w.statuses
                                    }

                                    is RepositoriesDashboardWidgetVM -> {
                                        // Starts repository refreshing as a side effect of
                                        // collecting its sources.
                                        w.startRefreshingRepositoriesIfNeeded()
                                        sources += w.favoriteRepositoryInfos
                                        sources += w.collapsed
                                        w.isLoaded
                                    }

                                    is ReviewDashboardWidgetVM -> {
                                        sources += w.myReviews
                                        sources += w.reviewerReviews
                                        sources += w.authoredReviews
                                        workspace.todoList.items
                                    }

                                    is BoardsDashboardWidgetVM -> {
                                        w.widgets
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            }

                            // With one documents widget and one reviews widget, sources ends up
                            // with 1 + 6 + 4 = 11 entries.
                            widgets.forEach { w ->
                                val newState = loadFromDashboardWidget(w)
                                if (newState != null)
                                    sources += newState
                            }

                            // A change in any source, once 100 ms pass without further changes,
                            // runs LoadWidgetsAction with the current widgets, the project and its
                            // complete data, under lt.
                            merge(sources).debounce(100, presenter.presenterContext!!).forEachLifetime(
                                lt,
                                LoadWidgetsAction(
                                    presenter = presenter,
                                    widgets = widgets,
                                    project = project,
                                    complete = cp,
                                    session = session,
                                    navigation = navigation
                                )
                            )
                        }
                    }
                }
            }

            is DashboardWidgetProjectsScope.NoProject -> {
                // Without a project only the empty state with project selection is shown; other
                // scopes, including null, do nothing.
                presenter.registerViewModel(EmptyState(show = true, canSelectProject = true))
            }

            else -> {
            }
        }
    }
}
