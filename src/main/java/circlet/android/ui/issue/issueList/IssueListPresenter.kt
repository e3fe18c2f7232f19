/*
 * Presents a project's issue list: turns user actions into changes on a per-project issue list VM
 * and pushes view models (header, list elements, menus, pickers, toasts) to the view. onSubscribe
 * and project switches go through initVmForProject, which loads the project, obtains a list VM
 * through IssueCache, and listens to merged, debounced changes of that VM. Each change calls
 * handleFilters, which rebuilds filter chips and issue items under a fresh nested lifetime. The
 * presenter keeps listVm, project, projectId and filtersLifetime, and most actions do nothing
 * while listVm is still null.
 */
package circlet.android.ui.issue.issueList

import runtime.reactive.MutableProperty
import circlet.android.app.workspace.ActiveWorkspaceAccess
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.issue.IssueCache
import circlet.android.ui.issue.IssueVmHelper
import circlet.client.api.IssueIdentifier
import circlet.client.api.Navigator
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectLocation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.client.api.impl.ProjectsProxy
import circlet.common.permissions.EditIssues
import circlet.planning.api.impl.toIssues
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.planning.search.IssueListQuickFilter
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import libraries.klogging.KLogging
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.filter
import runtime.reactive.forEach
import runtime.reactive.getValueOrThrow
import runtime.reactive.merge
import runtime.reactive.subscribe

class IssueListPresenter(activity: FragmentActivity,
                         view: IssueListContract.View,
                         createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
                         var projectId: String,
                         val assignedToMe: Boolean)
    : BasePresenter<IssueListContract.Action, IssueListContract.ViewModel>(view, createNavigation),
        IssueListContract.Presenter {

    val activity: Activity = activity

    /**
     * VM of the currently shown project, set by initVmForProject; its lifetime is terminated on
     * destroy and on a project switch.
     */
    var listVm: IssuesListVM? = null
    /**
     * Full project fetched in initVmForProject; while it is null the menu reports that editing is
     * not allowed.
     */
    var project: PR_ProjectComplete? = null
    /**
     * Lifetime of the latest handleFilters subscription; it is terminated before each rebuild so
     * only one rebuild listener and one set of item properties stay alive.
     */
    private var filtersLifetime: LifetimeSource? = null

    companion object : KLogging()

    /**
     * Terminates the list VM's lifetime first, so its subscriptions stop before the base presenter
     * tears down.
     */
    override fun onDestroy() {
        listVm?.lifetime?.terminate()

        super.onDestroy()
    }

    /**
     * Initial load uses the projectId passed to the constructor.
     */
    override suspend fun onSubscribe(lt: LifetimeSource, clientWs: UserSession, viewState: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        initVmForProject(projectId, clientWs, lt)
    }

    override suspend fun handleAction(lt: Lifetime, clientWs: UserSession, navigation: Navigation, action: IssueListContract.Action) {
        onAction(lt, clientWs, action)
    }

    /**
     * Dispatches each action type; the view receives results only through registerViewModel.
     */
    suspend fun onAction(lt: Lifetime, clientWs: UserSession, action: IssueListContract.Action) {
        when (action) {
            is IssueListContract.Action.LoadMore -> listVm?.fetchNextPage(force = false)
            is IssueListContract.Action.SearchUpdate -> {
                // A null or empty query clears the text search (sets null); any other text, e.g.
                // "bug", is set as is.
                listVm?.issuesVm?.filters?.let { vm -> vm.textSearch.selectedValue.value = if (action.query.isNullOrEmpty()) null else action.query }
            }
            is IssueListContract.Action.OnMenuRequested -> {
                // Absolute link built from the issue's project key and number against the
                // workspace URL; it is also the link passed back by AddTodo and RemoveTodo.
                val issueLink = ProjectLocation.issueLocation(Navigator.projects.getProjectLocation(action.issue.projectKey), action.issue.issueNumber).absoluteHref(clientWs.workspaceUrl)
                // A to-do entry keyed by this issue id means the issue is already in the to-do
                // list; the menu gets this only as a boolean.
                val todoLink: TodoStatus? = clientWs.workspace.todoList.itemsByCategories.itemsByTag.value[action.issue.issueId]
                // Editing needs the EditIssues right on the loaded project; with no project yet
                // the answer is false.
                val memberAllowedToEdit = project?.let {
                    clientWs.workspace.permissions.hasProjectRight(it, EditIssues)
                }
                        ?: false

                registerViewModel(IssueListContract.ViewModel.IssueMenu(action.issue, issueLink, todoLink != null, memberAllowedToEdit))
            }
            is IssueListContract.Action.AddFilter -> {
                // Sends every filter's key and name, plus the keys of filters that currently hold
                // a value, so the view can tell active filters apart.
                listVm?.let { vm ->
                    vm.androidFilters.value.getValueOrThrow()?.let { filters ->
                        val nonEmptyFiltered = filters.filter { !it.emptyProperty.value }
                        registerViewModel(IssueListContract.ViewModel.AvailableFilters(filters.map { it.key }, filters.map { it.nameProperty.value },
                                nonEmptyFiltered.map { it.key }))
                    }
                }
            }
            is IssueListContract.Action.RemoveFilter -> {
                // First removal of a filter that holds a value only resets it and leaves its chip;
                // removing an already empty filter drops its key and rebuilds at once.
                action.filter.vm?.let {
                    if (!it.emptyProperty.value) {
                        it.filterVm.reset()
                    } else {
                        listVm?.let { vm ->
                            vm.filterKeys.remove(it.key)
                            handleFilters(vm, lt, clientWs)
                        }
                    }
                }
            }
            is IssueListContract.Action.ProjectSelected -> {
                // Selecting the project already shown does nothing.
                if (projectId == action.projectId) {
                    return
                }
                // Drops the cached VM for the old project and ends its lifetime, then blanks
                // header and list before loading the new one.
                clientWs.sessionCache.remove("issue_list_vm_" + projectId)
                listVm?.lifetime?.terminate()

                registerViewModel(IssueListContract.ViewModel.Header(""))
                registerViewModel(IssueListContract.ViewModel.Elements(emptyList(), emptyList()))
                // The new id differs from projectId, so initVmForProject builds a new VM instead
                // of reusing the current one.
                initVmForProject(action.projectId, clientWs, lt)
            }
            IssueListContract.Action.ResetFilters -> {
                listVm?.let { vm ->
                    vm.issuesVm.filters.reset()
                }
            }
            is IssueListContract.Action.FilterSelected -> {
                // Routing: due date and creation time filters open the date picker; int, string
                // and boolean custom fields open the filter screen with true; date custom fields
                // open the picker; every other filter opens the filter screen with false.
                val vm = listVm ?: return
                val dueDateFilterKey = vm.issuesVm.filters.dueDate.key
                val creationTimeFilterKey = vm.issuesVm.filters.creationTime.key
                val filterKey = action.filterId
                val filters = vm.androidFilters.value?.let { it.getValueOrThrow() } ?: return
                val clickedFilter = filters.firstOrNull { it.key == filterKey } ?: return
                if (filterKey == dueDateFilterKey || filterKey == creationTimeFilterKey) {
                    listVm?.androidFilters?.value?.let { it.getValueOrThrow() }?.firstOrNull { it.key == filterKey }?.let { dateFilter ->
                        openDatePicker(lt, clientWs, dateFilter)
                    }
                } else if (clickedFilter is AndroidIntCustomFieldIssueFilterVm ||
                        clickedFilter is AndroidStringCustomFieldIssueFilterVm ||
                        clickedFilter is AndroidBooleanCustomFieldIssueFilterVm) {
                    registerViewModel(IssueListContract.ViewModel.FilterScreen(filterKey, projectId, true))
                } else if (clickedFilter is AndroidDateCustomFieldIssueFilterVm) {
                    openDatePicker(lt, clientWs, clickedFilter)
                } else {
                    registerViewModel(IssueListContract.ViewModel.FilterScreen(filterKey, projectId, false))
                }
            }
            is IssueListContract.Action.DateRangeSelected -> {
                // The picked start and end are stored as a single range element on the filter that
                // was passed to the picker.
                val vm = action.filterVm
                val selectedEndDate = action.dateEnd
                val selectedStartDate = action.dateStart
                if (vm is AndroidDueDateIssueFilterVm) {
                    vm.setSelectedValues(clientWs.workspace.client, listOf(Element.DateRange(selectedStartDate, selectedEndDate)))
                } else if (vm is AndroidDateCustomFieldIssueFilterVm) {
                    // Custom date fields also need input values built from each bound, alongside
                    // the raw dates.
                    val minValueButtons = vm.createInputValue(selectedStartDate)
                    val maxValueButtons = vm.createInputValue(selectedEndDate)
                    vm.setSelectedValues(clientWs.workspace.client,
                            listOf(Element.DateRangeFilterCustomField(minValueButtons, selectedStartDate,
                                    maxValueButtons, selectedEndDate)))
                } else if (vm is AndroidCreationTimeIssueFilterVm) {
                    vm.setSelectedValues(clientWs.workspace.client, listOf(Element.DateRange(selectedStartDate, selectedEndDate)))
                }
            }
            // Removing the cached VM on close means reopening the screen builds a fresh list VM.
            IssueListContract.Action.OnClose -> {
                clientWs.sessionCache.remove("issue_list_vm_" + projectId)

            }
            is IssueListContract.Action.AddTodo -> {
                // The to-do entry is tagged with the issue origin; a toast confirms the change.
                clientWs.workspace.todoList.addTodo(action.link, null, origin = TodoOrigin.ISSUE)
                val message = activity.getString(R.string.edit_issue_added_todo)
                registerViewModel(IssueListContract.ViewModel.Toast(message))
            }
            is IssueListContract.Action.RemoveTodo -> {
                clientWs.workspace.todoList.removeTodo(action.link, origin = TodoOrigin.ISSUE)
                val message = activity.getString(R.string.edit_issue_removed_from_todo)
                registerViewModel(IssueListContract.ViewModel.Toast(message))
            }
            is IssueListContract.Action.DeleteIssue -> {
                // After deleting, a forced page fetch reloads the list so the deleted issue
                // disappears.
                clientWs.workspace.client.apiService.toIssues().deleteIssue(ProjectIdentifier.Id(action.issue.projectId),
                        IssueIdentifier.Id(action.issue.issueId))
                listVm?.fetchNextPage(force = true)
            }
        }
    }

    /**
     * Rebuilds chips and issue items each time androidFilters emits a loaded value, until the next
     * call ends this subscription.
     */
    fun handleFilters(vm: IssuesListVM, lt: Lifetime, clientWs: UserSession) {

        val filterVm = vm.issuesVm.filters
        filtersLifetime?.terminate()
        // The nested lifetime is a child of lt, so it also ends when lt ends.
        val lt = lt.nested().also { filtersLifetime = it }

        // Snapshot of the issues taken once per call; later filter emissions in this subscription
        // reuse it, and fresh issues arrive through a new handleFilters call.
        val currentFilters = vm.issuesList.value
        // Loading and other non-loaded states are skipped, so chips are built only from a loaded
        // filter list.
        vm.androidFilters.filter { it is LoadingValue.Loaded<*> }.forEach(lt) { savedFilters ->
            val filters = savedFilters.getValueOrThrow()
                    ?: emptyList()
            // Chips are built from the loaded filters, the VM's current filter keys and the custom
            // field filters, with the current user's id.
            val filterChips = IssueVmHelper.buildFilterChips(activity, lt, clientWs.imageLoader, clientWs.workspace.me.value.id,
                    filters, vm.filterKeys, customFieldFilters = filterVm.customFields.value.getValueOrThrow())
            val resources = activity.resources
            // Archived issues are left out of the displayed items.
            val existingIssues = currentFilters.mapNotNull { issue ->
                issue.takeIf { !it.issue.archived }?.let { issueModel ->

                    val subIssuesString = if ((issue.issue.subItemsCount != null && issue.issue.doneSubItemsCount != null)
                            && issue.issue.subItemsCount!! > 0) {
                        // Reached only when both counts exist and the total is above 0, e.g. 2
                        // done of 5 gives the sub_issues_left text with 2 and 5; a total of 0 or a
                        // missing count gives null.
                        resources.getString(R.string.sub_issues_left, issueModel.issue.doneSubItemsCount, issueModel.issue.subItemsCount)
                    } else {
                        null
                    }

                    // Assignee and status become UI properties bound to the rebuild lifetime, so
                    // they stop updating when the next rebuild ends it.
                    IssueListContract.IssueItem(title = issue.issue.title, issueId = issue.issue.id, issueNumber = issue.issue.number, projectKey = vm.project.key,
                            projectId = projectId, dueDate = issue.issue.dueDate, tags = issue.issue.tags.map { it.resolveOrThrow() },
                            subissues = subIssuesString, lifetime = lt, imageLoader = clientWs.imageLoader).also { item ->
                        item.assignee = issue.assigneeProperty.toAndroidUiProperty(lt)
                        item.status = issue.statusProperty.toAndroidUiProperty(lt)
                    }
                }
            }

            registerViewModel(IssueListContract.ViewModel.Elements(filterChips, existingIssues))
            // isEmpty is based on the whole snapshot, archived issues included, not on the
            // filtered items.
            registerViewModel(IssueListContract.ViewModel.ConnectivityViewProgress(isLoading = false, isEmpty = currentFilters.isEmpty()))
        }
    }

    /**
     * Reuses the current VM when it belongs to projectKey and is still alive; otherwise loads the
     * project and obtains a VM before subscribing.
     */
    suspend fun initVmForProject(projectKey: String, clientWs: UserSession, lifetime: Lifetime) {

        // With assignedToMe, a new VM starts with the unresolved-and-assigned-to-me quick filter.
        val initialFilters = RegularIssuesFiltersVm.State(
                quickFilter = if (assignedToMe) IssueListQuickFilter.UNRESOLVED_AND_ASSIGNED_TO_ME else null)

        // reuse the cached list VM only for the same project while it is alive
        if (listVm == null || projectId != projectKey || listVm?.lifetime?.isTerminated != false) {

            // Shows the loading state while the project and VM are being obtained.
            registerViewModel(IssueListContract.ViewModel.ConnectivityViewProgress(isLoading = true, isEmpty = false))

            projectId = projectKey
            // projectId is updated before the fetch, so later lookups and items use the new key.
            project = ProjectsProxy(clientWs.workspace.client.apiService).getProjectComplete(ProjectIdentifier.Id(projectId))
            // The lambda builds a VM from the fetched project and the initial filters; project!!
            // relies on the fetch just above.
            listVm = IssueCache.getOrCreateIssueListVm(clientWs.sessionCache, projectId) {
                IssuesListVM.getIssueListVm(activity, this.presenterContext!!, clientWs.workspace, project!!, initialFilters)

            }

            listVm?.let {
                // The header is set only when the project has a name.
                it.project.name?.let { projectName ->
                    registerViewModel(IssueListContract.ViewModel.Header(projectName))
                }
            }


        }

        // Changes to issues, filter state, filters or loading that arrive within 200 ms of each
        // other lead to one rebuild; the subscription lives on the lifetime passed in, not on the
        // VM's own.
        listVm?.let { vm ->
            merge(
                    vm.issuesList,
                    vm.issuesVm.filters.state,
                    vm.androidFilters,
                    vm.issuesListLoading).debounceDefault(200).forEach(lifetime) {
                // Each change rebuilds the list (subscribe would take the first value only).
                // Rebuilding is skipped while a page is still loading, and after the VM's lifetime
                // ends, so the view never receives a half-loaded or dead list.
                if (!vm.issuesListLoading.value && !vm.lifetime.isTerminated) {
                    handleFilters(vm, lifetime, clientWs)
                }
            }
        }
    }

    /**
     * Opens the picker preset with the filter's first selected value; without a selection both
     * bounds are null, and other filter types open nothing.
     */
    suspend fun openDatePicker(lt: Lifetime, clientWs: UserSession, vm: AndroidIssueFilterVm) {
        when (vm) {
            is AndroidDueDateIssueFilterVm -> {
                val range = vm.getSelectedValues(clientWs.imageLoader, clientWs.workspace, lt).firstOrNull() as Element.DateRange?
                registerViewModel(IssueListContract.ViewModel.DateRangePicker(vm, range?.start, range?.end))
            }
            is AndroidDateCustomFieldIssueFilterVm -> {
                val field = vm.getSelectedValues(clientWs.imageLoader, clientWs.workspace, lt).firstOrNull() as Element.DateRangeFilterCustomField?
                registerViewModel(IssueListContract.ViewModel.DateRangePicker(vm, field?.minValue, field?.maxValue))
            }
            is AndroidCreationTimeIssueFilterVm -> {
                val range = vm.getSelectedValues(clientWs.imageLoader, clientWs.workspace, lt).firstOrNull() as Element.DateRange?
                registerViewModel(IssueListContract.ViewModel.DateRangePicker(vm, range?.start, range?.end))
            }
            else -> return
        }
    }


    /**
     * Orders filter chips: entries without a vm come first, then filters holding a value before
     * empty ones; two entries with vms in the same state, or two without vms, compare equal.
     */
    object FilterChipComparator : Comparator<IssueListContract.IssueFilter> {
        override fun compare(o1: IssueListContract.IssueFilter, o2: IssueListContract.IssueFilter): Int {
            if (o1.vm != null && o2.vm != null && o1.vm?.emptyProperty?.value == o2.vm?.emptyProperty?.value) return 0
            if (o1.vm == null && o2.vm == null) return 0
            if (o1.vm == null) return -1
            if (o2.vm == null) return 1
            // Reached when both vms exist with different states: o1 first if it holds a value,
            // e.g. o1 set and o2 empty gives -1, o1 empty and o2 set gives 1.
            if (!o1.vm!!.emptyProperty.value) return -1
            return 1
        }
    }
}
