/*
 * Drives the commit list screen for one project repository. On subscribe it loads the project and
 * checks VcsRead, then obtains or builds a MobileCommitsVm. It turns that view model's reactive
 * commit list and visible filters into view models pushed to the screen through registerViewModel.
 * handleAction turns user actions into changes on the same view model: paging and reload go to
 * commitsListState, and filter actions build a new filter list by data-class copy and assign it to
 * filterListProperty. Paging and filter actions have no effect until onSubscribe has set
 * commitsVm; creating a code review calls the code review service and then navigates to the new
 * review.
 */
package circlet.android.ui.repositories.commitList

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.subscribeFilters
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.client.api.BranchInfo
import circlet.client.api.Navigator
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectLocation
import circlet.client.api.branchesOfCommit
import circlet.client.api.getBranchDisplayName
import circlet.client.api.impl.projects
import circlet.client.api.impl.toRepositoryService
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.firstLineOrDefault
import circlet.code.api.impl.asCodeReviewService
import circlet.common.permissions.VcsRead
import circlet.common.permissions.VcsWrite
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNested
import libraries.klogging.KLogging
import mobile.repositories.MobileCommitsVm
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.merge

/**
 * The constructor fixes which project, repository and optional starting branch the list shows; the
 * view and createNavigation are handed to BasePresenter.
 */
class CommitListPresenter(
    view: CommitListContract.View,
    val context: Context,
    val projectKey: String,
    val repoName: String,
    val branchInfo: BranchInfo?,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<CommitListContract.Action, CommitListContract.ViewModel>(view, createNavigation, null),
    CommitListContract.Presenter {

    /**
     * Built by the first onSubscribe that passes the permission check and reused by later
     * subscriptions, so list and filter state survive a re-subscription. It stays null until then,
     * which is why every action reads it through a null check.
     */
    var commitsVm: MobileCommitsVm? = null

    companion object : KLogging()

    /**
     * Everything this starts is bound to sessionLt: the merged list collection, the mapping
     * coroutines and the visible filter subscription all stop when sessionLt ends.
     */
    override suspend fun onSubscribe(
        sessionLt: LifetimeSource,
        session: UserSession,
        workspaceM: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        /**
         * Progress is shown before the network calls below, so the screen is not blank while the
         * project and repository details load.
         */
        registerViewModel(CommitListContract.ViewModel.ConnectivityViewProgress(isLoading = true))
        val projectService = session.workspace.client.api.projects()
        val projectId = ProjectIdentifier.Key(projectKey)
        /**
         * The complete project object is what the permission checks take, both the VcsRead check
         * here and the VcsWrite check made for every commit row.
         */
        val project = projectService.getProjectComplete(projectId)
        /**
         * Without VcsRead the screen gets the permissions empty state with progress hidden, and no
         * view model or subscription is set up, so LoadMore and Reload later find commitsVm null
         * unless an earlier subscription created it.
         */
        if (!session.workspace.permissions.hasProjectRight(project, VcsRead)) {
            registerViewModel(CommitListContract.ViewModel.EmptyState.InsufficientPermissions)
            registerViewModel(CommitListContract.ViewModel.ConnectivityViewProgress(isLoading = false))
            return
        }
        /**
         * Repository details are fetched only for the default branch, which decides per commit
         * whether branch links and heads are shown.
         */
        val repoDetails = session.workspace.client.api
            .toRepositoryService()
            .getRepoDetails(ProjectKey(projectKey), repoName)
        /**
         * The default branch is captured once per subscription; every commit row compares against
         * its head.
         */
        val defaultBranchInfo = repoDetails!!.defaultBranch

        /**
         * The view model's lifetime is nested under the workspace lifetime, not sessionLt, so it
         * outlives a single subscription and ends with the workspace.
         */
        if (commitsVm == null) {
            commitsVm = MobileCommitsVm(
                session.workspace.lifetime.makeNested(),
                session.workspace.client,
                ProjectKey(projectKey),
                repoName,
                session.workspace.client.api,
                branchInfo
            )
        }

        /**
         * The lambda parameter shadows the field with a non-null local, so the code below keeps
         * using one reference even if the field is reassigned later.
         */
        commitsVm?.let { commitsVm ->

            merge(
                commitsVm.commitsListState.isLoading,
                commitsVm.commitsListState.elements
            )
                .forEach({
                    // Both the loading flag and the element list trigger this handler, and the
                    // commits are read from the state rather than from the emitted value, so
                    // whichever of the two changed, the current list is mapped.
                    val commits = commitsVm.commitsListState.elements.value
                    // Mapping resolves references and builds URLs for every commit, so it runs on
                    // backgroundContext under sessionLt instead of in the emitting callback.
                    sessionLt.launch(backgroundContext) {
                        // An empty list while still loading means the first fetch is in flight:
                        // progress stays and no empty state is shown. An empty list after loading
                        // ends falls through to one of the empty states below, and a non-empty
                        // list is shown even while another page is loading.
                        if (commits.isEmpty() && commitsVm.commitsListState.isLoading.value) {
                            return@launch
                        } else {
                            // This is the only place that hides the progress indicator after
                            // ClearFilter, UpdateFilter or CreateNewCodeReview show it.
                            registerViewModel(
                                CommitListContract.ViewModel.ConnectivityViewProgress(false)
                            )

                            // Each commit becomes one CommitInfo row, in the order the view model
                            // keeps them.
                            commits.map { commitWithGraph ->
                                val branchesOfCommit = commitWithGraph.commit.branchesOfCommit
                                // branch links are only shown for commits that are not on the default branch
                                val showBranches = branchesOfCommit.isNotEmpty() &&
                                        branchesOfCommit.none { it.head == defaultBranchInfo.head }
                                // Example: with default head main, a commit whose only branch has
                                // head feature/x gets a compare link from the default branch to
                                // that branch. A commit where any of its branches has the default
                                // head gets null here and an empty heads list.
                                val commitPullRequestUrl = if (showBranches) {
                                    val projectLocation = Navigator.projects.getProjectLocation(
                                        ProjectKey(projectKey)
                                    )
                                    // When several branches contain the commit, the last one in
                                    // branchesOfCommit becomes the comparison target; showBranches
                                    // guarantees the list is non-empty.
                                    val lastBranch = commitWithGraph.commit.branchesOfCommit.lastOrNull()
                                    // The compare location is made absolute against the session
                                    // endpoint's base URL, so the row holds a full link and not a
                                    // path.
                                    ProjectLocation.compareBranches(
                                        projectLocation,
                                        repoName,
                                        defaultBranchInfo,
                                        lastBranch
                                    ).absoluteHref(session.endpoint.baseUrl)
                                } else {
                                    null
                                }

                                // Unlike the compare link, the revision link is built for every
                                // commit, keyed by its id.
                                val commitUrl = ProjectLocation.revisionLocation(
                                    Navigator.projects.getProjectLocation(ProjectKey(projectKey)),
                                    repoName,
                                    commitWithGraph.commit.id
                                ).absoluteHref(session.endpoint.baseUrl)
                                // Attached reviews and the author profile are resolved with
                                // resolveOrThrow, so one reference that cannot be resolved throws
                                // inside this coroutine, and no Commits view model is registered
                                // for that emission.
                                CommitListContract.CommitInfo(
                                    id = commitWithGraph.commit.id,
                                    lifetime = sessionLt,
                                    imageLoader = session.imageLoader,
                                    title = commitWithGraph.commit.message,
                                    subtitle = commitWithGraph.commit.author.name +
                                            ", " +
                                            formatRelativeTime(
                                                commitWithGraph.commit.committerDate,
                                                DateTimeMode.DEFAULT
                                            ),
                                    authorName = commitWithGraph.commit.author.name,
                                    attachedReviews = commitWithGraph.reviews.map { review ->
                                        val fetchedReviewInfo = review.resolveOrThrow()
                                        // The review number is turned into a string here, so the
                                        // row displays it without formatting.
                                        CommitListContract.CodeReviewInfo(
                                            key = fetchedReviewInfo.key,
                                            number = fetchedReviewInfo.number.toString()
                                        )
                                    },
                                    compareToDefaultBranchUrl = commitPullRequestUrl,
                                    changesUrl = commitUrl,
                                    author = commitWithGraph.commit.authorProfile?.resolveOrThrow(),
                                    // Cherry-picking writes a commit to the repository: it needs VcsWrite on the project.
                                    hasPermissionToCherryPick = session.workspace.permissions.hasProjectRight(project, VcsWrite),
                                    heads = if (showBranches) {
                                        // Every branch containing the commit is listed by display
                                        // name, not only the last one used for the compare link.
                                        commitWithGraph.commit.branchesOfCommit.map { branch ->
                                            branch.getBranchDisplayName()
                                        }
                                    } else {
                                        // Commits on the default branch carry no heads, matching
                                        // the null compare link above.
                                        emptyList()
                                    },
                                    navigation = navigation,
                                    revision = commitWithGraph.commit
                                )
                            }.let { resultCommits ->
                                registerViewModel(CommitListContract.ViewModel.Commits(resultCommits))
                                // An empty result after loading chooses between two empty states
                                // by whether any filter currently holds a value.
                                if (resultCommits.isEmpty()) {
                                    // Filters are read at the moment the list came back empty, not
                                    // tracked, so a later filter change alone does not rerun this
                                    // check.
                                    val currentCommitFilterList = commitsVm.filters
                                        .value
                                    // A filter counts as applied only when it holds a value.
                                    // Visibility plays no part here.
                                    val activeFilters = mutableListOf<MobileCommitsVm.CommitFilter>().apply {

                                        with(currentCommitFilterList.branch.filter) {
                                            // A branch filter counts only when it names a branch.
                                            if (this.branchInfo != null) add(this)
                                        }
                                        with(currentCommitFilterList.author.filter) {
                                            // An author filter counts if any one of email, name or
                                            // profile is set; Author(null, null, null), which
                                            // ClearFilter writes, does not count.
                                            if (email != null || name != null || profile != null)
                                                add(this)
                                        }
                                        with(currentCommitFilterList.datesRange.filter) {
                                            // Either end of the date range is enough for the
                                            // filter to count.
                                            if (endDate != null || startDate != null) {
                                                add(this)
                                            }
                                        }
                                        with(currentCommitFilterList.commitName.filter) {
                                            // A commit name that is null, empty or only whitespace
                                            // does not count as applied.
                                            if (this
                                                    .value.isNullOrBlank().not()
                                            ) {
                                                add(this)
                                            }
                                        }
                                        with(currentCommitFilterList.path.filter) {
                                            // The path filter follows the same rule: null, empty
                                            // or whitespace does not count.
                                            if (this
                                                    .value.isNullOrBlank().not()
                                            ) {
                                                add(this)
                                            }
                                        }
                                        with(currentCommitFilterList.showMergeCommits.filter) {
                                            // Any non-null value counts, including false, since
                                            // false is still an explicit choice.
                                            if (value != null) add(this)
                                        }
                                        with(currentCommitFilterList.showAllRefs.filter) {
                                            if (value != null) add(this)
                                        }
                                    }.toMutableList().apply {
                                        // the merge-commits filter does not count as an applied filter
                                        val defaultMergeFilter =
                                            find { it is MobileCommitsVm.CommitFilter.ShowMergeCommits }
                                        // When no merge filter was added, find returns null and
                                        // remove changes nothing; otherwise the single
                                        // ShowMergeCommits entry is dropped.
                                        remove(defaultMergeFilter)
                                    }
                                    // Example: if only showMergeCommits is set, the list ends up
                                    // empty and NoCommits is shown; if path holds "src",
                                    // NoCommitsWithAppliedFilters is shown.
                                    registerViewModel(
                                        if (activeFilters.isEmpty()) {
                                            CommitListContract.ViewModel.EmptyState.NoCommits
                                        } else {
                                            CommitListContract.ViewModel.EmptyState.NoCommitsWithAppliedFilters
                                        }
                                    )
                                }
                            }
                        }
                    }
                }, sessionLt)

            // Keeps filter chips in a stable order across updates. Chips still visible keep their
            // position and take the new value, chips no longer visible drop out, and newly visible
            // chips go in front. Example: old [Author, Path] and new [Branch, Path, CommitName]
            // gives [Path], then [CommitName, Path], then [Branch, CommitName, Path] with the new
            // Path value.
            commitsVm.visibleFilters.subscribeFilters(sessionLt) { old, new ->
                val currentVisibleFilters = if (old == null) {
                    // On the first emission there is no old list, so every new filter is inserted
                    // at the front below.
                    mutableListOf()
                } else {
                    old.toMutableList()
                }
                // Filters are matched by class, not by equality, so a filter whose value changed
                // is still the same chip.
                old?.forEach { oldVisibleFilter ->
                    if (new.firstOrNull { it.javaClass == oldVisibleFilter.javaClass } == null) {
                        currentVisibleFilters.remove(oldVisibleFilter)
                    }
                }
                // Walking the new list backwards while inserting at index 0 leaves the newly added
                // chips in the order the new list gives them.
                new.reversed().forEach { newVisibleFilter ->
                    val oldFilter = old?.firstOrNull { it.javaClass == newVisibleFilter.javaClass }
                    if (oldFilter == null) {
                        currentVisibleFilters.add(0, newVisibleFilter)
                    } else {
                        // The old filter is present at this point, because only classes missing
                        // from the new list were removed.
                        val oldFilterIndex = currentVisibleFilters.indexOf(oldFilter)
                        currentVisibleFilters[oldFilterIndex] = newVisibleFilter
                    }
                }
                // The add-filter entry always comes first, followed by one resource per visible
                // filter, each created under sessionLt.
                val filters: MutableList<CommitListContract.Filter> =
                    mutableListOf(CommitListContract.Filter.AddFilter)

                filters.addAll(
                    currentVisibleFilters.map { filter ->
                        filter.createFilterResources(sessionLt, context, session.imageLoader)
                    }
                )
                registerViewModel(CommitListContract.ViewModel.Filters(filters))
            }
        }
    }

    /**
     * Handles one user action from the view. LoadMore, Reload and the filter actions do nothing to
     * the list while commitsVm is null, but ClearFilter and UpdateFilter still show progress
     * first.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: CommitListContract.Action
    ) {
        when (action) {
            CommitListContract.Action.LoadMore -> {
                val commitsVm = commitsVm ?: return
                val listState = commitsVm.commitsListState
                // Repeated LoadMore actions start no second page request while one is loading, and
                // stop once hasMore is false.
                if (listState.hasMore.value && !listState.isLoading.value) {
                    listState.loadMore()
                }
            }

            // A null view model makes this a no-op through the safe call chain.
            CommitListContract.Action.Reload -> commitsVm?.commitsListState?.reload()

            is CommitListContract.Action.RemoveFromVisibleFilters -> {
                // Hiding a filter only sets visible to false for its slot. The stored filter value
                // is left as it was.
                commitsVm?.let { commitsVm ->
                    val oldFilters = commitsVm.filterListProperty.value
                    // Because its result is assigned, this when must cover every CommitFilter
                    // kind; each kind maps to its own slot of the filter list, and the other slots
                    // are copied unchanged.
                    val newFilterList = when (action.commitFilter) {
                        is MobileCommitsVm.CommitFilter.Author -> oldFilters.copy(
                            author = oldFilters.author.copy(visible = false)
                        )

                        is MobileCommitsVm.CommitFilter.Branch -> oldFilters.copy(
                            branch = oldFilters.branch.copy(visible = false)
                        )

                        is MobileCommitsVm.CommitFilter.CommitName -> oldFilters.copy(
                            commitName = oldFilters.commitName.copy(visible = false)
                        )

                        is MobileCommitsVm.CommitFilter.DatesRange -> oldFilters.copy(
                            datesRange = oldFilters.datesRange.copy(visible = false)
                        )

                        is MobileCommitsVm.CommitFilter.Path -> oldFilters.copy(
                            path = oldFilters.path.copy(visible = false)
                        )

                        is MobileCommitsVm.CommitFilter.ShowAllRefs -> oldFilters.copy(
                            showAllRefs = oldFilters.showAllRefs.copy(visible = false)
                        )

                        is MobileCommitsVm.CommitFilter.ShowMergeCommits -> oldFilters.copy(
                            showMergeCommits = oldFilters.showMergeCommits.copy(visible = false)
                        )
                    }
                    // A new filter list object is assigned instead of the old one being mutated,
                    // so the property receives a changed value.
                    commitsVm.filterListProperty.value = newFilterList
                }
            }

            is CommitListContract.Action.ClearFilter -> {
                // Progress shown here is hidden only by the commit-list handler in onSubscribe,
                // once the list is no longer empty and loading.
                registerViewModel(
                    CommitListContract.ViewModel.ConnectivityViewProgress(
                        isLoading = true
                    )
                )
                commitsVm?.let { commitsVm ->
                    val oldFilters = commitsVm.filterListProperty.value
                    // Clearing swaps in an all-null filter of the same kind but keeps its
                    // visibility, so the chip can stay while the filter no longer counts as
                    // applied in the empty-state check.
                    val newFilterList = when (action.commitFilter) {
                        is MobileCommitsVm.CommitFilter.Author -> oldFilters.copy(
                            author = oldFilters.author.copy(
                                filter = MobileCommitsVm.CommitFilter.Author(null, null, null)
                            )
                        )

                        is MobileCommitsVm.CommitFilter.Branch -> oldFilters.copy(
                            branch = oldFilters.branch.copy(
                                filter = MobileCommitsVm.CommitFilter.Branch(null)
                            )
                        )

                        is MobileCommitsVm.CommitFilter.CommitName -> oldFilters.copy(
                            commitName = oldFilters.commitName.copy(
                                filter = MobileCommitsVm.CommitFilter.CommitName(null)
                            )
                        )

                        is MobileCommitsVm.CommitFilter.DatesRange -> oldFilters.copy(
                            datesRange = oldFilters.datesRange.copy(
                                filter = MobileCommitsVm.CommitFilter.DatesRange(null, null)
                            )
                        )

                        is MobileCommitsVm.CommitFilter.Path -> oldFilters.copy(
                            path = oldFilters.path.copy(
                                filter = MobileCommitsVm.CommitFilter.Path(null)
                            )
                        )

                        is MobileCommitsVm.CommitFilter.ShowAllRefs -> oldFilters.copy(
                            showAllRefs = oldFilters.showAllRefs.copy(
                                filter = MobileCommitsVm.CommitFilter.ShowAllRefs(null)
                            )
                        )

                        is MobileCommitsVm.CommitFilter.ShowMergeCommits -> oldFilters.copy(
                            showMergeCommits = oldFilters.showMergeCommits.copy(
                                filter = MobileCommitsVm.CommitFilter.ShowMergeCommits(null)
                            )
                        )
                    }
                    commitsVm.filterListProperty.value = newFilterList
                }
            }

            is CommitListContract.Action.UpdateFilter -> {
                registerViewModel(
                    CommitListContract.ViewModel.ConnectivityViewProgress(
                        isLoading = true
                    )
                )
                commitsVm?.let { commitsVm ->
                    val oldFilters = commitsVm.filterListProperty.value
                    // Updating stores the given filter and forces visible to true, so a filter set
                    // from the menu or editor also shows up as a chip.
                    val newFilterList = when (action.commitFilter) {
                        is MobileCommitsVm.CommitFilter.Author -> oldFilters.copy(
                            author = oldFilters.author.copy(
                                filter = action.commitFilter,
                                visible = true
                            )
                        )

                        is MobileCommitsVm.CommitFilter.Branch -> oldFilters.copy(
                            branch = oldFilters.branch.copy(
                                filter = action.commitFilter,
                                visible = true
                            )
                        )

                        is MobileCommitsVm.CommitFilter.CommitName -> oldFilters.copy(
                            commitName = oldFilters.commitName.copy(
                                filter = action.commitFilter,
                                visible = true
                            )
                        )

                        is MobileCommitsVm.CommitFilter.DatesRange -> oldFilters.copy(
                            datesRange = oldFilters.datesRange.copy(
                                filter = action.commitFilter,
                                visible = true
                            )
                        )

                        is MobileCommitsVm.CommitFilter.Path -> oldFilters.copy(
                            path = oldFilters.path.copy(
                                filter = action.commitFilter,
                                visible = true
                            )
                        )

                        is MobileCommitsVm.CommitFilter.ShowAllRefs -> oldFilters.copy(
                            showAllRefs = oldFilters.showAllRefs.copy(
                                filter = action.commitFilter,
                                visible = true
                            )
                        )

                        is MobileCommitsVm.CommitFilter.ShowMergeCommits -> oldFilters.copy(
                            showMergeCommits = oldFilters.showMergeCommits.copy(
                                filter = action.commitFilter,
                                visible = true
                            )
                        )
                    }
                    commitsVm.filterListProperty.value = newFilterList
                }
            }

            is CommitListContract.Action.CreateNewCodeReview -> {
                // Progress stays until the commit-list handler in onSubscribe hides it again.
                registerViewModel(CommitListContract.ViewModel.ConnectivityViewProgress(isLoading = true))
                val codeReviewService = session.workspace.client.api.asCodeReviewService()
                // The review covers exactly one commit, this row's id, and its title is the first
                // line of the commit message, or "<No message>" when the message gives none.
                val reviewRecord = codeReviewService.createReview(
                    ProjectIdentifier.Key(projectKey),
                    repoName,
                    listOf(action.commitInfo.id),
                    firstLineOrDefault(action.commitInfo.revision.message, "<No message>"),
                    null,
                    null
                )
                // The feature flag only picks which screen opens. Both branches resolve the
                // returned record as a CommitSetReviewRecord and pass its number as a string
                // together with the project key.
                val screenToOpen = if (LocalFeatureFlags.codeReviewShellEnabled) {
                    NavigationScreen.CodeReviewWithReviewNumber(
                        reviewNumber = reviewRecord.resolveOrThrow<CommitSetReviewRecord>().number.toString(),
                        projectKey = projectKey
                    )
                } else {
                    NavigationScreen.ChatReview(
                        reviewNumber = reviewRecord.resolveOrThrow<CommitSetReviewRecord>().number.toString(),
                        projectKey = projectKey
                    )
                }
                navigation.openScreen(
                    screenToOpen
                )
            }

            CommitListContract.Action.OpenFiltersMenu -> {
                // The field and the filters property are copied into locals so the null checks
                // below smart-cast, and the menu works on one snapshot.
                val commitVm = commitsVm
                val currentContext = context
                val filterVmProperty = commitVm?.filters
                // A missing view model leads to the empty-menu
                // branch below instead of a failure.
                val filterVmValue = filterVmProperty?.value
                val availableFilters = if (
                    commitVm != null &&
                    filterVmProperty != null &&
                    filterVmValue != null
                ) {
                    // All seven filters are listed in a fixed order, whatever their visibility,
                    // each turned into resources under this action's lifetime.
                    mutableListOf(
                        filterVmValue.branch.filter,
                        filterVmValue.author.filter,
                        filterVmValue.datesRange.filter,
                        filterVmValue.commitName.filter,
                        filterVmValue.path.filter,
                        filterVmValue.showMergeCommits.filter,
                        filterVmValue.showAllRefs.filter
                    ).map { commitFilter ->
                        commitFilter.createFilterResources(lifetime, currentContext, session.imageLoader)
                    }
                } else {
                    null
                }
                // A null list, from a missing view model, or an empty list both lead to an empty
                // menu being registered.
                if (!availableFilters.isNullOrEmpty()) {
                    // Every non-empty menu starts with the filters title header and a divider.
                    val menu = mutableListOf<MenuItem>(
                        MenuItem.Header(context.getString(R.string.commit_list_filters_title)),
                        MenuItem.Divider()
                    ).apply {
                        availableFilters.sortedBy { it.isToggle }
                        // ShowAllRefs and ShowMergeCommits become toggles checked from their
                        // active state; every other filter becomes a button.
                        availableFilters.forEach { filterResources ->
                            when (filterResources.filter) {
                                is MobileCommitsVm.CommitFilter.ShowAllRefs -> {
                                    // Flipping the toggle starts a coroutine that re-enters
                                    // handleAction with UpdateFilter carrying a copy of the filter
                                    // holding the new checked state, which also marks it visible.
                                    add(
                                        MenuItem.Toggle(
                                            icon = null,
                                            title = filterResources.filterDefaultName,
                                            isChecked = filterResources.active,
                                            toggleListener = { visible ->
                                                lifetime.launch(backgroundContext) {
                                                    handleAction(
                                                        lifetime = lifetime,
                                                        session = session,
                                                        navigation = navigation,
                                                        action = CommitListContract.Action.UpdateFilter(
                                                            commitFilter = filterResources.filter.copy(
                                                                value = visible
                                                            )
                                                        )
                                                    )
                                                }
                                            }
                                        )
                                    )
                                }

                                is MobileCommitsVm.CommitFilter.ShowMergeCommits -> {
                                    // The same round trip as the refs toggle: the checked state
                                    // becomes the merge-commits filter value through UpdateFilter.
                                    add(
                                        MenuItem.Toggle(
                                            icon = null,
                                            title = filterResources.filterDefaultName,
                                            isChecked = filterResources.active,
                                            toggleListener = { visible ->
                                                lifetime.launch(backgroundContext) {
                                                    handleAction(
                                                        lifetime = lifetime,
                                                        session = session,
                                                        navigation = navigation,
                                                        action = CommitListContract.Action.UpdateFilter(
                                                            commitFilter = filterResources.filter.copy(
                                                                value = visible
                                                            )
                                                        )
                                                    )
                                                }
                                            }
                                        )
                                    )
                                }

                                else -> {
                                    // A button changes no filter itself. On a background thread it
                                    // asks the view to open the editor for this filter through
                                    // EditFilter.
                                    add(
                                        MenuItem.Button(
                                            icon = null,
                                            title = filterResources.filterDefaultName,
                                            clickListener = ActionThread.BACKGROUND to {
                                                registerViewModel(
                                                    CommitListContract.ViewModel.EditFilter(
                                                        filterResources.filter
                                                    )
                                                )
                                            }
                                        )
                                    )
                                }
                            }
                        }
                        // A full-width divider goes just before the first toggle. With the order
                        // built above, the menu reads header, divider, five buttons, divider, two
                        // toggles.
                        firstOrNull { menuItem ->
                            menuItem is MenuItem.Toggle
                        }?.let { firstToggle ->
                            add(
                                indexOf(
                                    element = firstToggle
                                ),
                                MenuItem.DividerWithoutSpaces()
                            )
                        }
                    }
                    // The whole menu goes to the view in one AvailableFiltersMenu view model.
                    registerViewModel(
                        CommitListContract.ViewModel.AvailableFiltersMenu(
                            filters = menu
                        )
                    )
                } else {
                    // The view still gets an AvailableFiltersMenu, only with no items in it.
                    registerViewModel(
                        CommitListContract.ViewModel.AvailableFiltersMenu(
                            filters = emptyList()
                        )
                    )
                }
            }
        }
    }
}
