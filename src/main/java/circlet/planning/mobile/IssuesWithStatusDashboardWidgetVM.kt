/*
 * Tracks, for each project, the count and statuses of unresolved issues for me, and publishes them
 * as a list for a dashboard status widget. The constructor seeds one loading placeholder per
 * project, then subscribes to each project's sidebar data stream under its own nested lifetime.
 * Every loaded batch replaces that project's slot and calls refreshIssueStatuses with a snapshot.
 * The refresh publishes the list unchanged for one project, or appends a combined entry for
 * several, and fires a widget update signal each time.
 */
package circlet.planning.mobile

import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.toProjectIdentifier
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetUpdateSignal
import circlet.mobile.DashboardWidgetVMBase
import circlet.planning.IssuesSidebarData
import circlet.planning.issues.loadIssuesSidebarData
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.mutableProperty
import runtime.reactive.valueOrNull

class IssuesWithStatusDashboardWidgetVM(
    lifetime: Lifetime,
    projects: List<PR_Project>,

    val scope: DashboardWidgetProjectsScope,
    client: KCircletClient
) : DashboardWidgetVMBase() {
    val statuses = mutableProperty(emptyList<ProjectIssuesStatus>())
    val lifetime = lifetime
    private var combinedLifetime: LifetimeSource? = null

    init {
        // The icon is read but not used here.
        CircletFontIconTypeface.issue
        val statusesList = mutableListOf<ProjectIssuesStatus>()
        for ((index, project) in projects.withIndex()) {
            val projectLifetime = lifetime.makeAsyncNestedOrTerminated()

            val scopeRef = Ref<PR_Project>(project.id, project.arenaId, client.arenaManager)
            val projectScope = DashboardWidgetProjectsScope.Single(scopeRef)
            // The placeholder has loading true and a zero count, so the list keeps one slot per
            // project, in input order, until data arrives.
            statusesList.add(ProjectIssuesStatus(projectLifetime, projectScope, true, 0, emptyList()))
            loadIssuesSidebarData(
                projectLifetime,
                client,
                project.toProjectIdentifier()
            ).forEach(projectLifetime) { batch ->
                val data: IssuesSidebarData = batch.valueOrNull() ?: return@forEach
                val status = ProjectIssuesStatus(
                    projectLifetime,
                    projectScope,
                    false,
                    data.forMeAndUnresolved,
                    data.forMeAndUnresolvedStatuses.map { it.resolveOrThrow<IssueStatus>() }
                )
                // Batches without a value are skipped above; a loaded batch overwrites only its
                // own slot, and passing a copy keeps later slot writes out of the published list.
                statusesList[index] = status
                refreshIssueStatuses(statusesList.toList())
            }
        }
        // This is set before the first publish, which shows only the placeholders.
        loadingImpl.value = true
        refreshIssueStatuses(statusesList.toList())
    }

    fun refreshIssueStatuses(statusesList: List<ProjectIssuesStatus>) {
        val allStatuses = if (statusesList.size > 1) {
            // Each refresh with several projects creates a fresh nested lifetime for the combined
            // entry and terminates the previous one, so only the latest combined entry's lifetime
            // stays live.
            val aLifetime = lifetime.makeAsyncNestedOrTerminated()
            combinedLifetime?.terminate()
            combinedLifetime = aLifetime
            var allStatuses = statusesList
                .sortedByDescending { it.forMeAndUnresolved }
                .let {
                    // In All scope, projects with a zero count are dropped from the rows: counts
                    // 3, 0 and 5 become rows 5 and 3, plus a combined entry with 8.
                    if (scope is DashboardWidgetProjectsScope.All) {
                        it.filter { it.forMeAndUnresolved > 0 }
                    }
                    else {
                        it
                    }
                }
            // The loading flag, the total and the statuses come from the unfiltered list, so
            // dropped projects still count toward them.
            val isLoading = statusesList.any { it.loading }
            val forMeAndUnresolved = statusesList.fold(0) { acc, status -> acc + status.forMeAndUnresolved }
            val forMeAndUnresolvedStatuses =
                statusesList.flatMap { it.forMeAndUnresolvedStatuses }
            val allProjectsStatus = ProjectIssuesStatus(
                aLifetime,
                scope,
                isLoading,
                forMeAndUnresolved,
                forMeAndUnresolvedStatuses
            )
            allStatuses = allStatuses + listOf(allProjectsStatus)
            allStatuses
        } else {
            // With zero or one project, no combined entry is added and the combined lifetime field
            // is left unchanged.
            statusesList
        }
        statuses.value = allStatuses
        updateSignalImpl.fire(DashboardWidgetUpdateSignal.Widget)
    }

    /**
     * One widget row, for a single project or for the combined scope, holding its loading flag,
     * count and resolved statuses.
     */
    data class ProjectIssuesStatus(
        val lifetime: LifetimeSource,

        val scope: DashboardWidgetProjectsScope,
        val loading: Boolean,

        val forMeAndUnresolved: Int,
        val forMeAndUnresolvedStatuses: List<IssueStatus>
    )
}
