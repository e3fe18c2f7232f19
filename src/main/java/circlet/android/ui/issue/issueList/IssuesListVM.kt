/*
 * Wraps an IssuesVm for the Android issue list, exposing its paged issues, each page's elements,
 * has-more and loading flags, and its filters converted to Android filter items. On init, every
 * debounced change of the paged list launches a non-forced next-page load, which fetchNextPage
 * skips while a page is loading or when nothing more remains. The companion factory keeps one
 * shared lifetime source, recreating it when it is null or terminated, and gives each view model
 * its own nested lifetime. It loads project statuses once and feeds the same property to both the
 * filters and the resolved statuses.
 */
package circlet.android.ui.issue.issueList

import android.app.Activity
import android.content.Context
import circlet.android.ui.issue.IssueVmHelper
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomField
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.planning.issue.list.IssuesVm
import circlet.planning.issue.list.issueCustomFields
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.principals.fromMemberProfile
import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNested
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLogging
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SignalImpl
import runtime.reactive.debounceDefault
import runtime.reactive.getValueOrThrow
import runtime.reactive.loadingPropertyOf
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class IssuesListVM(
    context: Context,
    coroutineContext: CoroutineContext,
    lifetime: LifetimeSource,
    issuesVm: IssuesVm,
    statuses: Property<List<IssueStatus>?>
) : Lifetimed {
    val context = context
    val coroutineContext = coroutineContext
    /**
     * Bounds every mapping and subscription made below, including the debounced page loading
     * started in init.
     */
    override val lifetime = lifetime
    internal val issuesVm: IssuesVm = issuesVm
    val statuses: Property<List<IssueStatus>?> = statuses

    private val signal = SignalImpl<Unit>()

    /**
     * Insertion-ordered: assignee key first, then date-search key; equal keys would collapse into
     * one entry.
     */
    val filterKeys = linkedSetOf(issuesVm.filters.assignee.key, issuesVm.filters.dateSearch.key)

    val pagedList = issuesVm.issues
    val project = issuesVm.project
    /**
     * Only Loaded values are converted, using the project id and statuses; Loading passes through,
     * and Failure is rebuilt with the same error.
     */
    val androidFilters = issuesVm.filters.allFilters
        .map(lifetime) { value ->
            when (value) {
                is LoadingValue.Loaded -> {
                    val allFilters = value.value
                    val androidFilters = IssueVmHelper.toAndroidFilters(context, issuesVm.project.projectId, allFilters, statuses)
                    LoadingValue.Loaded(androidFilters)
                }
                LoadingValue.Loading -> LoadingValue.Loading
                is LoadingValue.Failure -> LoadingValue.Failure(value.error)
            }
        }

    /**
     * flatMap follows whichever paged list is current, so switching lists re-binds these three
     * properties to the new list's state.
     */
    val issuesList = flatMap(pagedList) { flux -> flux.elements }
    val issuesListHasMore = flatMap(pagedList) { flux -> flux.hasMoreItems }
    val issuesListLoading = flatMap(pagedList) { flux -> flux.loadingState }

    init {
        // Each (debounced) change of the paged list triggers loading of the next page
        pagedList.debounceDefault(100).forEach(lifetime) {
            // force is false, so the loading and has-more guard in fetchNextPage decides whether a
            // page is actually requested.
            lifetime.launch(coroutineContext) { fetchNextPage(force = false) }
        }
    }

    /**
     * Without force, it loads only if nothing is loading and more items exist (loading=false,
     * hasMore=true loads; loading=true returns). With force, it always asks the current paged list
     * for its next page.
     */
    suspend fun fetchNextPage(force: Boolean) {
        if (!force && (issuesListLoading.value || !issuesListHasMore.value)) {
            return
        }
        pagedList.value.loadNextPage()
    }

    companion object : KLogging() {
        /**
         * Shared by every view model this factory builds; it is read and replaced without locking.
         */
        var lifetimeSource: LifetimeSource? = null
        suspend fun getIssueListVm(
            context: Activity,
            coroutineContext: CoroutineContext,
            workspace: Workspace,
            projectComplete: PR_ProjectComplete,
            initialFilter: RegularIssuesFiltersVm.State? = null
        ): IssuesListVM {
            val client = workspace.client
            if (lifetimeSource == null || lifetimeSource?.isTerminated == true) {
                lifetimeSource = workspace.lifetime.makeNested()
            }
            // Each view model gets its own child lifetime of the shared source.
            val lifetime = lifetimeSource!!.makeNestedOrTerminated()
            // Fetched once and reused both for the filters' issue statuses and for the resolved
            // statuses passed to the view model.
            val projectStatuses = IssueVmHelper.projectIssueStatuses(lifetime, client, projectComplete.project.id)
            val project = projectComplete.project.resolveOrThrow()
            val issueVm = getIssuesVm(lifetime, workspace, project, initialFilter, projectStatuses)
            val statuses = projectStatuses.map(lifetime) {
                // A null list stays null; otherwise each status ref is resolved, and
                // getValueOrThrow applies whatever the loading state is.
                it.getValueOrThrow()?.map { status -> status.resolveOrThrow() }
            }
            return IssuesListVM(context, coroutineContext, lifetime, issueVm, statuses)
        }

        /**
         * When projectStatuses is null, the filters load statuses for the project themselves; a
         * null initialFilter starts from a default State.
         */
        suspend fun getIssuesVm(
            lifetime: LifetimeSource,
            workspace: Workspace,
            project: PR_Project,
            initialFilter: RegularIssuesFiltersVm.State? = null,
            projectStatuses: Property<LoadingValue<List<Ref<IssueStatus>>>>? = null
        ): IssuesVm {
            val client = workspace.client
            // Starts as Loading and is overwritten by each value issueCustomFields emits for as
            // long as the lifetime lasts.
            val customFields =
                PropertyImpl<LoadingValue<List<Ref<CustomField>>>>(LoadingValue.Loading)
            issueCustomFields(lifetime, Ref(project.projectId, project.arenaId, client.arena), client, true)
                .forEach(lifetime) { customFields.value = it }
            return IssuesVm(
                lifetime = lifetime,
                client = client,
                project = project,
                filters = RegularIssuesFiltersVm(
                    lifetime,
                    workspace.me.map(lifetime) { Ref<TD_MemberProfile>(it.id, it.arenaId, client.arenaManager).fromMemberProfile() },
            ProjectIdentifier.Id(project.projectId),
            initialFilter ?: RegularIssuesFiltersVm.State(),
            issueStatuses = projectStatuses ?: IssueVmHelper.projectIssueStatuses(
                lifetime,
                client,
                project.projectId
            ),
            customFields = customFields.loadingPropertyOf(lifetime)
            )
        )
        }
    }
}
