/*
 * Keeps the predefined quick filters in step with the assignee and status filters, in both
 * directions. Loaded issue statuses are split into unresolved and resolved sets. quickFilterOption
 * reads the assignee, the status selection, the current member and those sets, and names the
 * matching predefined filter or null. An initial quick filter, if given, is written once into the
 * assignee and status filters when statuses first load, which then drives quickFilterOption back
 * to that option.
 */
package circlet.planning.filters

import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.planning.issue.list.QuickFilterOption
import circlet.planning.search.IssueListQuickFilter
import circlet.planning.search.IssueListQuickFilter.ASSIGNED_TO_ME
import circlet.planning.search.IssueListQuickFilter.RESOLVED
import circlet.planning.search.IssueListQuickFilter.UNRESOLVED
import circlet.planning.search.IssueListQuickFilter.UNRESOLVED_AND_ASSIGNED_TO_ME
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeNested
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.mapLoadingWith
import runtime.reactive.scanningCell

class RegularIssueQuickFiltersVm(
    override val lifetime: Lifetime,
    val initialFilter: IssueListQuickFilter?,
    val meProp: Property<TD_MemberProfile>,
    issueStatuses: Property<LoadingValue<List<Ref<IssueStatus>>>>,
    val assigneeFilter: AssigneeIssueFilterVm,
    createdByProfileFilter: CreatedByIssueFilterVm,
    createdByFilter: CreatedByPrincipalIssueFilterVm,
    val statusFilter: StatusIssueFilterVm
) : IssueQuickFiltersVm, Lifetimed {
    /**
     * Issue statuses split by their resolved flag, so each loaded status lands in exactly one of
     * the two sets.
     */
    class Statuses(
        val unresolved: Set<IssueStatus>,
        val resolved: Set<IssueStatus>
    )

    val issueStatuses: Property<LoadingValue<List<Ref<IssueStatus>>>> = issueStatuses

    /**
     * Resolves each status reference and partitions the results into sets, so comparing them with
     * the status filter's selection ignores order.
     */
    private val loadedStatuses = mapLoadingWith(issueStatuses, CoroutineStart.DEFAULT) { list ->
        val resolved = list
            .map { it.resolveOrThrow() }

        Statuses(
            resolved.filterTo(mutableSetOf()) { !it.resolved },
            resolved.filterTo(mutableSetOf()) { it.resolved }
        )
    }

    /**
     * One predefined option per quick filter, in enum declaration order.
     */
    val quickFilterOptions = immutable(IssueListQuickFilter.values().toList().map { QuickFilterOption.Predefined(it) })

    val quickFilterOption = scanningCell<QuickFilterOption?>(null) { previous ->
        var result: QuickFilterOption? = previous

        val assignee = read(assigneeFilter.selectedValue)
        val status = read(statusFilter.selectedValues)

        val me = read(meProp)
        // Until statuses are Loaded, the when below is skipped and the previous option is kept
        // unchanged.
        val loadedStatuses = read(this@RegularIssueQuickFiltersVm.loadedStatuses)

        val isAssignedToMe = assignee?.id == me.id

        if (loadedStatuses is LoadingValue.Loaded) {
            // Find corresponding predefined quick filter
            val unresolved = loadedStatuses.value.unresolved
            val resolved = loadedStatuses.value.resolved

            // Order matters: assigned to me with the unresolved set wins over assigned to me
            // alone. Assigned to me with the resolved set matches neither of the first two
            // branches and yields RESOLVED; any other mix yields null.
            result = when {
                isAssignedToMe && status == unresolved -> QuickFilterOption.Predefined(UNRESOLVED_AND_ASSIGNED_TO_ME)
                isAssignedToMe && status.isEmpty() -> QuickFilterOption.Predefined(ASSIGNED_TO_ME)
                status.isNotEmpty() && status == unresolved -> QuickFilterOption.Predefined(UNRESOLVED)
                status.isNotEmpty() && status == resolved -> QuickFilterOption.Predefined(RESOLVED)
                else -> null
            }
        }

        result
    }

    init {
        initialFilter?.let {
            // The watch below lasts only until the first Loaded value: terminating this nested
            // lifetime after applying the filter keeps later status reloads from overwriting later
            // changes to the filters.
            val revolrer = lifetime.makeNested()
            loadedStatuses.forEach({ statuses ->
                if (statuses is LoadingValue.Loaded) {
                    val unresolved = statuses.value.unresolved
                    val resolved = statuses.value.resolved

                    when (it) {
                        UNRESOLVED -> statusFilter.selectedValues.value = unresolved
                        ASSIGNED_TO_ME -> assigneeFilter.selectedValue.value = meProp.value
                        UNRESOLVED_AND_ASSIGNED_TO_ME -> {
                            assigneeFilter.selectedValue.value = meProp.value
                            statusFilter.selectedValues.value = unresolved
                        }

                        RESOLVED -> statusFilter.selectedValues.value = resolved
                    }

                    revolrer.terminate()
                }
            }, revolrer)
        }
    }
}
