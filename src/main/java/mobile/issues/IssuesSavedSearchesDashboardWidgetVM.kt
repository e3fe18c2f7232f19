/*
 * Backs a dashboard widget that lists locally stored issue saved searches, each with a live issue
 * count. On construction the widget calls refreshSavedSearch, which fills savedSearchVMs with one
 * SavedSearchVM per saved search. Each SavedSearchVM turns every new filter state into a legacy
 * issue search request and exposes the result as a loading count. Request failures go out on its
 * own error signal and do not change the count.
 */
package mobile.issues

import circlet.client.api.ProfileIdentifier
import circlet.client.api.getProfileIdentifier
import circlet.client.api.refToProjectIdentifier
import circlet.client.api.search.toQueryStrings
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetVMBase
import circlet.planning.IssuesSorting
import circlet.planning.api.impl.toIssues
import circlet.planning.filters.AssigneeIssueFilterVm
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.platform.api.endOfDay
import circlet.platform.api.startOfDay
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.batch.BatchInfo
import runtime.defaultDispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.property.flatMap

/**
 * Every child view model and coroutine created by the refresh and delete extensions is bound to
 * this widget lifetime.
 */
class IssuesSavedSearchesDashboardWidgetVM(
    override val lifetime: Lifetime,
    val scope: DashboardWidgetProjectsScope,
    val workspace: Workspace
) : DashboardWidgetVMBase(), Lifetimed {
    val savedSearchStore: MobileLocalIssuesSavedSearch = MobileLocalIssuesSavedSearch(workspace.client)
    /**
     * Starts empty and is replaced as a whole on each refresh, with entries reused by saved search
     * id.
     */
    val savedSearchVMs: PropertyImpl<List<SavedSearchVM>> = PropertyImpl(emptyList())

    init {
        // Loading starts at once, so the list is filled asynchronously after construction.
        refreshSavedSearch()
    }

    class SavedSearchVM(
        override val lifetime: Lifetime,
        val savedSearch: MobileLocalIssuesSavedSearch.SavedSearch,
        vm: RegularIssuesFiltersVm,
        val client: KCircletClient
    ) : Lifetimed {
        val errorSignalImpl: SignalImpl<Throwable> = Signal<Throwable>()
        /**
         * Each emitted filter state starts a new request and yields a fresh property that begins
         * as Loading.
         */
        val issuesCount: Property<LoadingValue<Int>> = lifetime.flatMap(vm.state) { filterState ->
            // The unassigned marker profile is sent as a single null assignee
            val assignees: Array<ProfileIdentifier?> = if (filterState.assignee == AssigneeIssueFilterVm.unassignedProfile) {
                arrayOf(null)
            } else {
                // A chosen assignee is sent by id, and no assignee gives an empty array.
                filterState.assignee?.let { arrayOf<ProfileIdentifier?>(ProfileIdentifier.Id(it.id)) } ?: arrayOf()
            }
            val createdBy = filterState.createdByProfile?.getProfileIdentifier()
            val creationTime = filterState.creationTime
            val statuses = filterState.statuses.map { it.id }.toTypedArray()
            val dueDate = filterState.dueDate
            // Null tag entries stay null in the list and are not dropped.
            val tags = filterState.tags.map { it?.id }
            val textSearch = filterState.textSearch
            val topics = filterState.topics.map { it.id }
            val customFields = filterState.customFields.toQueryStrings()
            val impl = PropertyImpl<LoadingValue<Int>>(LoadingValue.Loading)
            launch(this.lifetime, defaultDispatcher()) {
                try {
                    @Suppress("DEPRECATION")
                    val issues = client.apiService.toIssues()
                    // Creation bounds are widened to whole days, so a range from day D to day D
                    // covers D from its start to its end; due dates pass through unchanged.
                    val b = issues.searchIssuesLegacy(
                        BatchInfo(null, 0),
                        savedSearch.projectRef.refToProjectIdentifier(),
                        assignees,
                        createdBy,
                        emptyList(),
                        statuses,
                        null,
                        textSearch,
                        IssuesSorting.CREATED,
                        tags,
                        emptyList(),
                        emptyList(),
                        customFields,
                        null,
                        creationTime.first?.let { startOfDay(it) },
                        creationTime.second?.endOfDay(),
                        dueDate.first,
                        dueDate.second,
                        topics,
                        null,
                        null
                    )
                    // The count is read from the returned batch offset, defaulting to 0 when
                    // absent.
                    impl.value = LoadingValue.Loaded(b.offset ?: 0)
                }
                catch (th: Throwable) {
                    // On failure the property stays Loading, and the error only reaches observers
                    // of errorSignalImpl, which refreshSavedSearch forwards to the widget's
                    // refresh signal.
                    errorSignalImpl.fire(th)
                }
            }
            impl
        }
    }
}
