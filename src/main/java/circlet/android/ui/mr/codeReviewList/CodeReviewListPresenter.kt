/*
 * Drives the code review list of one project at a time: it builds a MobileCodeReviewListVm for a
 * project key, subscribes to its review list and filter items, and turns both into view models
 * through registerViewModel. onSubscribe builds the list for the starting key only when none
 * exists, and ProjectSelected replaces it by ending the old list's lifetime before subscribing
 * anew. Every subscription and live row property hangs off listVm.lifetime, so ending it stops all
 * updates for the old project. Filter actions never change a filter list in place; they store a
 * copy built by the private extensions at the end of the file.
 */
package circlet.android.ui.mr.codeReviewList

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.runtime.utils.withPreviousValue
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.mr.codeReviewList.CodeReviewListContract.Action
import circlet.android.ui.mr.codeReviewList.CodeReviewListContract.ViewModel
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.android.ui.mr.codeReviewShell.CodeReviewUtils
import circlet.android.ui.projects.dashboard.ProjectDashboardContract
import circlet.client.api.Navigator
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoOrigin
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.impl.projects
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getAuthors
import circlet.code.api.getReviewers
import circlet.code.api.firstBranchPair
import circlet.code.api.impl.asCodeReviewService
import circlet.code.review.computeParticipantStatus
import circlet.common.permissions.ViewCodeReview
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLogging
import mobile.code.review.MobileCodeReviewListVm
import mobile.code.review.MobileCodeReviewListVm.CodeReviewFilter
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.merge
import runtime.reactive.property.map
import runtime.reactive.throttle

class CodeReviewListPresenter(
    view: CodeReviewListContract.View,
    private val context: Context,
    private val initialProjectKey: String,
    navigationMapper: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
) : BasePresenter<CodeReviewListContract.Action, CodeReviewListContract.ViewModel>(view, navigationMapper, null),
    CodeReviewListContract.Presenter {

    companion object : KLogging()

    /**
     * The list of the shown project, or null before the first subscription; every action that uses
     * it goes through vm?, so those actions do nothing while it is null. It is set before the
     * permission check, so a project without ViewCodeReview still has one, just with nothing
     * subscribed to it.
     */
    private var vm: MobileCodeReviewListVm? = null

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: CodeReviewListContract.Action) {
        when (action) {
            is Action.ProjectSelected -> {
                // Choosing the project already shown does nothing; otherwise the old list's
                // lifetime ends first, so its review and filter subscriptions stop before the new
                // project's start, and the search field is cleared.
                if (vm?.projectKey?.key != action.projectKey) {
                    vm?.lifetime?.terminate()
                    registerViewModel(ViewModel.ClearSearchField)
                    subscribeToCodeReviews(session, navigation, action.projectKey)
                }
            }
            Action.LoadMore -> vm?.run {
                val l = reviewListState
                // A page is requested only when more exist and none is in flight, so repeated
                // load-more actions don't start parallel loads.
                if (l.hasMore.value && !l.isLoading.value) {
                    l.loadMore()
                }
            }
            is Action.RemoveFromVisibleFilters -> {
                // Only hides the chip of that filter kind; its value stays in the list.
                vm?.also { it.filterListProperty.value = it.filterListProperty.value.removeValues(action.commitFilter) }
            }
            is Action.ClearFilter -> {
                // Progress goes on before the reset and off again only in the review subscription,
                // once reviews exist or loading has ended.
                registerViewModel(ViewModel.ConnectivityViewProgress(true))
                vm?.also {
                    it.filterListProperty.value = it.filterListProperty.value.clearValue(action.commitFilter)
                }
            }
            is Action.UpdateFilter -> {
                // The current filter of the same class is found by javaClass; if it equals the
                // incoming one, nothing is stored and no progress is shown, e.g. picking the same
                // state twice.
                val currentFilter =
                    this.vm?.filterListAlias?.value?.collectFilters()?.firstOrNull { it.javaClass == action.commitFilter.javaClass }
                if (currentFilter != action.commitFilter) {
                    registerViewModel(ViewModel.ConnectivityViewProgress(true))
                    vm?.also {
                        it.filterListProperty.value = it.filterListProperty.value.updateByCommit(action.commitFilter)
                    }
                }
            }
            Action.OpenFiltersMenu -> {
                // The NameBranchOrId filter never appears in this menu, just as it has no chip.
                val filters = vm?.filterListAlias?.value?.collectFilters()?.toMutableList()?.filter {
                    it !is CodeReviewFilter.NameBranchOrId
                }
                // With no filters, or no list at all, the menu is empty; otherwise it is a header,
                // a divider and one button per filter titled with filterDefaultName.
                val filtersMenu = ViewModel.AvailableFiltersMenu(
                    filters
                        ?.map { it.toFilterResources(lifetime, context, session.imageLoader) }
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { resourcesList ->
                            val headerItem =
                                MenuItem.Header(context.getString(R.string.commit_list_filters_title))
                            listOf(headerItem, MenuItem.Divider(false)) + resourcesList.map { resources ->
                                MenuItem.Button(
                                    icon = null,
                                    title = resources.filterDefaultName,
                                    clickListener = ActionThread.BACKGROUND to {
                                        // Tapping a button runs on the background thread and asks
                                        // the view to edit that filter.
                                        registerViewModel(ViewModel.EditFilter(resources.filter))
                                    }
                                )
                            }
                        }.orEmpty()
                )
                registerViewModel(filtersMenu)
            }
            is Action.AddReviewTodo -> {
                session.workspace.todoList.postponeTodo(action.review.id, null, TodoOrigin.CODE_REVIEW)
            }
            is Action.RemoveReviewTodo -> {
                session.workspace.todoList.removeTodo(action.review.id, TodoOrigin.CODE_REVIEW)
            }
            is Action.CloseReview -> {
                // Closing and reopening both set the review state by project id and review id.
                val codeReviewService = session.workspace.client.apiService.asCodeReviewService()
                codeReviewService.setReviewState(
                    ProjectIdentifier.Id(action.review.projectId),
                    ReviewIdentifier.Id(action.review.id),
                    CodeReviewState.Closed
                )
            }
            is Action.ReopenMergeRequest -> {
                val codeReviewService = session.workspace.client.apiService.asCodeReviewService()
                codeReviewService.setReviewState(
                    ProjectIdentifier.Id(action.review.projectId),
                    ReviewIdentifier.Id(action.review.id),
                    CodeReviewState.Opened
                )
            }
        }
    }

    /**
     * Builds the list for projectKey; the project must load and resolve, and a failure in either
     * throws out of this call.
     */
    private suspend fun subscribeToCodeReviews(session: UserSession, navigation: Navigation, projectKey: String) {
        // Progress on and the empty state off come first, so the previous project's empty message
        // doesn't show while loading.
        registerViewModel(ViewModel.ConnectivityViewProgress(true))
        registerViewModel(ViewModel.EmptyState.Off)

        val projectComplete =
            session.workspace.client.apiService.projects().getProjectComplete(ProjectIdentifier.Key(projectKey))
        val project = projectComplete.project.resolveOrThrow()
        registerViewModel(ViewModel.Header(project.name, project.projectId))

        // The list gets its own lifetime from the workspace lifetime; ending it in ProjectSelected
        // stops everything bound to listVm.lifetime below.
        vm = MobileCodeReviewListVm(
            session.workspace.lifetime.makeAsyncNestedOrTerminated(),
            ProjectKey(projectKey),
            session.workspace,
            session.workspace.client,
            session.workspace.client.apiService
        )

        // Without ViewCodeReview the view gets an empty list, the permissions empty state and
        // progress off, and no subscription is made.
        if (!session.workspace.permissions.hasProjectRight(projectComplete, ViewCodeReview)) {
            registerViewModel(ViewModel.EmptyState.InsufficientPermissions)
            registerViewModel(
                ViewModel.CodeReviews(
                    emptyList()
                )
            )
            registerViewModel(ViewModel.ConnectivityViewProgress(false))
            return
        }

        // isLoading and elements are merged so a change to either re-renders, and throttle(300,
        // backgroundContext, ...) groups bursts of changes into fewer renders.
        vm?.also { listVm ->
            val reviewListProperty = throttle(
                300,
                backgroundContext,
                merge(listOf(listVm.reviewListState.isLoading, listVm.reviewListState.elements))
            )

            // The handler reads the current values instead of the emitted one, so each run renders
            // the latest state of both.
            reviewListProperty.forEach({
                val reviews = listVm.reviewListState.elements.value
                // While the first page loads with nothing to show, this run renders nothing and
                // progress stays on; e.g. empty elements with isLoading true is skipped, while
                // empty elements with isLoading false render an empty list plus an empty state.
                if (reviews.isNotEmpty() || !listVm.reviewListState.isLoading.value) {
                    registerViewModel(ViewModel.ConnectivityViewProgress(false))
                    registerViewModel(
                        ViewModel.CodeReviews(
                            reviews.map { item ->
                                val review = item.review.resolveOrThrow()
                                val participants = item.participants.resolveOrThrow()
                                val authors = participants.getAuthors()
                                // Only the first author is shown by name, while numberOfAuthors
                                // carries the full count.
                                val author = authors.firstOrNull()
                                // With no authors, author, authorUser and authorStatus are null
                                // and numberOfAuthors is 0.
                                val authorUser = author?.user?.resolveOrNull()
                                val authorStatus = author?.computeParticipantStatus(participants, review)
                                // A reviewer with no computed status (a review that is not open,
                                // where the reviewer neither accepted nor rejected) has no badge
                                // kind and is left out of the badge row.
                                val status = participants.getReviewers().mapNotNull {
                                    it.computeParticipantStatus(participants, review)?.badgeKind?.let { kind ->
                                        it.user.resolveOrThrow() to kind
                                    }
                                }
                                val todo = session.workspace.todoList.itemsByCategories.itemsByFile.value
                                // canEdit gates both actions below: canClose also needs an Opened
                                // review, and canReopen a Closed one with draft == true, so a
                                // closed review whose draft is false or null can't be reopened
                                // from the list.
                                val canEdit = CodeReviewUtils.canEditCodeReview(
                                    review = review,
                                    projectComplete = projectComplete,
                                    workspace = session.workspace,
                                    meId = session.workspace.statusProperty.value.id
                                )
                                // The title and list state are live properties of the
                                // review reference, so they update without rebuilding the list.
                                // They are bound to listVm.lifetime and end when the project
                                // changes.
                                val reviewProperty = item.review.refProperty()
                                CodeReviewListContract.CodeReview(
                                    ProjectDashboardContract.CodeReviewInfo(
                                        id = item.review.id,
                                        key = review.key,
                                        projectId = item.project.id,
                                        lifetime = listVm.lifetime,
                                        title = reviewProperty.map(listVm.lifetime) { it.title }
                                            .toAndroidUiProperty(listVm.lifetime),
                                        creationDate = formatReviewDate(review.createdAt),
                                        firstAuthorName = authorUser?.getDisplayNameForLanguage(language = null),
                                        firstAuthorProfile = authorUser,
                                        numberOfAuthors = authors.size,
                                        authorStatus = authorStatus,
                                        imageLoader = session.imageLoader,
                                        openReview = BackgroundAction(listVm.lifetime, presenterContext!!) {
                                            // The review opens through its channel's contact key;
                                            // a review without a channel or key does nothing on
                                            // tap. The feature flag picks either the code review
                                            // screen on its details tab or the chat screen.
                                            review.channel?.resolveOrThrow()?.contact?.key?.let { channel ->
                                                navigation.openScreen(
                                                    if (LocalFeatureFlags.codeReviewNewArch) {
                                                        NavigationScreen.CodeReviewWithChannelId(
                                                            channel,
                                                            null,
                                                            CodeReviewShellContract.TabToOpen.DETAILS
                                                        )
                                                    } else {
                                                        NavigationScreen.Chat(channel, null, null)
                                                    }
                                                )
                                            }
                                        },
                                        branchPair = (review as? MergeRequestRecord)?.firstBranchPair,
                                        discussionCounter = item.discussionCount.resolveOrThrow().counter,
                                        reviewers = status,
                                        state = reviewProperty.map(listVm.lifetime) { it.toListState() }
                                            .toAndroidUiProperty(listVm.lifetime),
                                        url = Navigator.projects.getProjectLocation(review.projectKey)
                                            .review(review.number)
                                            .absoluteHref(session.endpoint.baseUrl),
                                        isMergeRequest = review is MergeRequestRecord,
                                        todoStatus = todo[review.id],
                                        canEdit = canEdit,
                                        canClose = canEdit && review.state == CodeReviewState.Opened,
                                        canReopen = canEdit && review.state == CodeReviewState.Closed && review.draft == true
                                    )
                                )
                            }
                        )
                    )

                    // The empty state is chosen only when no reviews are shown: a filter counts as
                    // applied when its kind holds a value, non-empty text for NameBranchOrId, or
                    // either date end; e.g. a sorting value alone still gives
                    // NoReviewsWithAppliedFilters.
                    registerViewModel(
                        if (reviews.isEmpty()) {
                            val currentFilters = listVm.filterListAlias.value
                            val appliedFilters = buildList<CodeReviewFilter> {
                                if (currentFilters.state.commitFilter.state != null) {
                                    add(currentFilters.state.commitFilter)
                                }
                                if (currentFilters.repository.commitFilter.name != null) {
                                    add(currentFilters.repository.commitFilter)
                                }
                                if (currentFilters.type.commitFilter.type != null) {
                                    add(currentFilters.type.commitFilter)
                                }
                                if (currentFilters.author.commitFilter.name != null
                                    || currentFilters.author.commitFilter.profile != null
                                ) {
                                    add(currentFilters.author.commitFilter)
                                }
                                if (currentFilters.reviewer.commitFilter.name != null
                                    || currentFilters.reviewer.commitFilter.profile != null
                                ) {
                                    add(currentFilters.reviewer.commitFilter)
                                }
                                if (currentFilters.nameBranchOrId.commitFilter.value?.isNotEmpty() == true) {
                                    add(currentFilters.nameBranchOrId.commitFilter)
                                }
                                if (currentFilters.datesRange.commitFilter.endDate != null
                                    || currentFilters.datesRange.commitFilter.startDate != null
                                ) {
                                    add(currentFilters.datesRange.commitFilter)
                                }
                                if (currentFilters.sorting.commitFilter.value != null) {
                                    add(currentFilters.sorting.commitFilter)
                                }
                            }
                            if (appliedFilters.isEmpty()) {
                                ViewModel.EmptyState.NoReviews
                            } else {
                                ViewModel.EmptyState.NoReviewsWithAppliedFilters
                            }
                        } else {
                            ViewModel.EmptyState.Off
                        }
                    )
                }
            }, listVm.lifetime)

            // Runs on each change of the filter items together with the previous order; filters
            // gone from newValue are dropped, and those still present are replaced in place by
            // their new instance, matched by javaClass.
            listVm.filterItemsProperty.withPreviousValue(listVm.lifetime) { oldValue, newValue ->
                // Existing filters keep their place, filters that appear anew go to the front
                val newItems = oldValue?.toMutableList() ?: mutableListOf()
                oldValue?.forEach { old ->
                    val new = newValue.firstOrNull { new -> new.javaClass == old.javaClass }
                    if (new == null) {
                        newItems.remove(old)
                    }
                }

                // Walking newValue backwards and inserting each new filter at index 0 keeps the
                // new filters in their newValue order at the front. Trace: old [Sorting, State,
                // Author] and new [State, Author, Sorting, Type] give [Type, Sorting, State,
                // Author] here, then [Sorting, Type, State, Author] after the move below.
                newValue.reversed().forEach { new ->
                    val old = oldValue?.firstOrNull { old -> old.javaClass == new.javaClass }
                    if (old == null) {
                        newItems.add(0, new)
                    } else {
                        newItems[newItems.indexOf(old)] = new
                    }
                }
                // Sorting is always shown first; the name/branch/id filter is not shown as a chip
                val sortingFilter = newItems.first { it is CodeReviewFilter.Sorting }
                newItems.remove(sortingFilter)
                newItems.add(0, sortingFilter)
                newItems.firstOrNull { it is CodeReviewFilter.NameBranchOrId }?.also {
                    newItems.remove(it)
                }

                // The add chip always leads the row, ahead of the sorting chip.
                registerViewModel(
                    ViewModel.Filters(
                        buildList {
                            add(CodeReviewListContract.Filter.AddFilter)
                            newItems.forEach {
                                add(it.toFilterResources(listVm.lifetime, context, session.imageLoader))
                            }
                        }
                    )
                )

                newItems
            }
        }
    }

    /**
     * A list is built for initialProjectKey only when none exists, so a later onSubscribe keeps
     * the project chosen through ProjectSelected.
     */
    override suspend fun onSubscribe(
        lifetimeSource: LifetimeSource,
        session: UserSession,
        vmProperty: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        if (vm == null) {
            subscribeToCodeReviews(
                session = session,
                navigation = navigation,
                projectKey = initialProjectKey
            )
        }
    }
}

// The filter list is replaced, never changed in place, as the commit list does with its filters.

/** Hides the chip of [filter]'s kind; its value still applies to the query. */
private fun MobileCodeReviewListVm.CodeReviewFilterList.removeValues(filter: CodeReviewFilter): MobileCodeReviewListVm.CodeReviewFilterList =
    when (filter) {
        is CodeReviewFilter.State -> copy(state = state.copy(isVisible = false))
        is CodeReviewFilter.Repository -> copy(repository = repository.copy(isVisible = false))
        is CodeReviewFilter.Type -> copy(type = type.copy(isVisible = false))
        is CodeReviewFilter.Author -> copy(author = author.copy(isVisible = false))
        is CodeReviewFilter.Reviewer -> copy(reviewer = reviewer.copy(isVisible = false))
        is CodeReviewFilter.NameBranchOrId -> copy(nameBranchOrId = nameBranchOrId.copy(isVisible = false))
        is CodeReviewFilter.DatesRange -> copy(datesRange = datesRange.copy(isVisible = false))
        is CodeReviewFilter.Sorting -> copy(sorting = sorting.copy(isVisible = false))
    }

/** Replaces [filter]'s kind with an all-null instance and keeps its visibility. */
private fun MobileCodeReviewListVm.CodeReviewFilterList.clearValue(filter: CodeReviewFilter): MobileCodeReviewListVm.CodeReviewFilterList =
    when (filter) {
        is CodeReviewFilter.State -> copy(state = state.copy(commitFilter = CodeReviewFilter.State(null)))
        is CodeReviewFilter.Repository -> copy(repository = repository.copy(commitFilter = CodeReviewFilter.Repository(null)))
        is CodeReviewFilter.Type -> copy(type = type.copy(commitFilter = CodeReviewFilter.Type(null)))
        is CodeReviewFilter.Author -> copy(author = author.copy(commitFilter = CodeReviewFilter.Author(null, null)))
        is CodeReviewFilter.Reviewer -> copy(reviewer = reviewer.copy(commitFilter = CodeReviewFilter.Reviewer(null, null)))
        is CodeReviewFilter.NameBranchOrId -> copy(nameBranchOrId = nameBranchOrId.copy(commitFilter = CodeReviewFilter.NameBranchOrId(null)))
        is CodeReviewFilter.DatesRange -> copy(datesRange = datesRange.copy(commitFilter = CodeReviewFilter.DatesRange(null, null)))
        is CodeReviewFilter.Sorting -> copy(sorting = sorting.copy(commitFilter = CodeReviewFilter.Sorting(null)))
    }

/** Puts [filter] in its kind's slot; an updated filter is always shown. */
private fun MobileCodeReviewListVm.CodeReviewFilterList.updateByCommit(filter: CodeReviewFilter): MobileCodeReviewListVm.CodeReviewFilterList =
    when (filter) {
        is CodeReviewFilter.State -> copy(state = state.copy(commitFilter = filter, isVisible = true))
        is CodeReviewFilter.Repository -> copy(repository = repository.copy(commitFilter = filter, isVisible = true))
        is CodeReviewFilter.Type -> copy(type = type.copy(commitFilter = filter, isVisible = true))
        is CodeReviewFilter.Author -> copy(author = author.copy(commitFilter = filter, isVisible = true))
        is CodeReviewFilter.Reviewer -> copy(reviewer = reviewer.copy(commitFilter = filter, isVisible = true))
        is CodeReviewFilter.NameBranchOrId -> copy(nameBranchOrId = nameBranchOrId.copy(commitFilter = filter, isVisible = true))
        is CodeReviewFilter.DatesRange -> copy(datesRange = datesRange.copy(commitFilter = filter, isVisible = true))
        is CodeReviewFilter.Sorting -> copy(sorting = sorting.copy(commitFilter = filter, isVisible = true))
    }
