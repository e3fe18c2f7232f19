/*
 * Drives a selection dialog for editing a code review. On subscribe it picks a filtered list
 * source from the review form view model based on the element type: reviewers, authors, or
 * repository branches fetched page by page. It then republishes search results whenever that
 * list's elements, readiness or query change. Actions from the view update the query, load more
 * pages, or write the tapped element back into the review form view model and close the dialog.
 * The list source is kept in a field shared with the action handler, so filter and load-more
 * actions do nothing until onSubscribe has set it.
 */
package circlet.android.ui.mr.edit.selection

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.mr.edit.selection.SelectionContract.Element
import circlet.android.ui.mr.edit.selection.SelectionContract.ViewModel.Closed
import circlet.android.ui.mr.edit.selection.SelectionContract.ViewModel.MenuDialog
import circlet.android.ui.mr.edit.selection.SelectionContract.ViewModel.SearchResults
import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.RefsType
import circlet.client.api.getBranchDisplayName
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.impl.toCodeViewService
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.client.XFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import mobile.code.review.edit.MobileEditReviewFormVM
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.x.XFilteredListState
import java.util.concurrent.CancellationException

/**
 * Presenter for possible elements selection.
 *
 * @property reviewVm base view model of current screen.
 * @property elementType type of selectable element.
 * @property selectedElement element, which already selected.
 * @property pageSize size of page when possible elements data should be loaded.
 */
class SelectionPresenter(
    view: SelectionContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val reviewVm: MobileEditReviewFormVM?,
    private val elementType: SelectionContract.ElementType?,
    private val selectedElement: SelectionContract.Element?,
    private val pageSize: Int
) : BasePresenter<SelectionContract.Action, SelectionContract.ViewModel>(view, createNavigation, null), SelectionContract.Presenter {
    /**
     * Null before onSubscribe runs, and also when no list source exists for the element type; the
     * safe calls in handleAction and loadMore then make those actions no-ops.
     */
    private var listState: XFilteredListState<*>? = null

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: SelectionContract.Action) {
        when (action) {
            is SelectionContract.Action.UpdateFilter -> listState?.query?.value = action.filter
            is SelectionContract.Action.ElementSelected -> onElementSelected(session, action.item)
            is SelectionContract.Action.LoadMore -> loadMore()
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        model: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        val vm = reviewVm
        // With no review form view model there is nothing to select from, so an empty result list
        // is shown and the problem is only logged, not thrown.
        if (vm == null) {
            registerViewModel(
                SearchResults(
                    emptyList(),
                    "",
                    lifetime,
                    session.imageLoader
                )
            )
            logger.error(IllegalStateException("Code review edit vm not found"))
            return
        }
        // The resolved project key is used only by the branch query below.
        val project = vm.reviewRecord.resolve().projectKey

        // For BRANCH the state is null when mergeRequestBranches, its repository or the repository
        // value is null; a null elementType also yields null.
        val state = when (elementType) {
            SelectionContract.ElementType.REVIEWER -> vm.filterReviewers(lifetime)
            SelectionContract.ElementType.AUTHOR -> vm.filteredItems
            SelectionContract.ElementType.BRANCH -> {
                vm.mergeRequestBranches?.repository?.value?.let { repository ->
                    session.workspace.apiVersions.ifApiFlagGranted(CodeViewService.Flags.GetFilteredHeads) {
                        val client = session.workspace.client
                        // Branches are paged by pageSize and keyed by display name; each query
                        // text and batch is sent to getFilteredHeads (heads are branch refs; no
                        // hash filter).
                        XFilteredListStateOnFluxBatch(
                            lifetime,
                            client,
                            pageSize,
                            { it: BranchInfo -> it.getBranchDisplayName() },
                            { pattern: PatternMatcher, batch: BatchInfo ->
                                session.workspace.apiVersions.withApiFlag(CodeViewService.Flags.GetFilteredHeads) {
                                    client.api.toCodeViewService().getFilteredHeads(
                                        project,
                                        repository,
                                        null,
                                        pattern.text,
                                        batch
                                    )
                                }
                            }
                        )
                    }
                }
            }
            else -> null
        }

        // The elementType check smart-casts it to non-null, so the when inside the observer covers
        // the three enum values with no null branch.
        if (state != null && elementType != null) {
            // The dialog shows the menu state first; results replace it only after the list
            // reports ready.
            registerViewModel(MenuDialog)
            listState = state
            // Merging the three properties and debouncing turns a burst of changes into one
            // re-render, for example a new query followed by its loaded elements. Nothing is
            // published while ready is false.
            listOf(state.elements, state.ready, state.query).merge().debounceDefault()
                .forEach(lifetime) {
                    if (state.ready.value) {
                        val items = when (elementType) {
                            SelectionContract.ElementType.REVIEWER ->
                                state.elements.value.map { (it as ParticipantSelectorItem).profile.resolve() }.map {
                                    Element.Reviewer(
                                        imageLoader = session.imageLoader,
                                        profile = it,
                                        name = it.getDisplayNameForLanguage(null),
                                        lifetime = lifetime
                                    )
                                }
                            // Authors are always shown unselected, unlike branches.
                            SelectionContract.ElementType.AUTHOR -> state.elements.value.map { (it as ParticipantSelectorItem).profile.resolve() }.map {
                                Element.Author(
                                    imageLoader = session.imageLoader,
                                    profile = it,
                                    name = it.getDisplayNameForLanguage(null),
                                    lifetime = lifetime,
                                    isSelected = false
                                )
                            }
                            // A branch is marked selected by display-name equality with the
                            // already selected element. For example, if selectedElement is a
                            // Branch named "main", only the entry whose display name is "main"
                            // gets isSelected true. If selectedElement is not a Branch, no entry
                            // is marked.
                            SelectionContract.ElementType.BRANCH -> state.elements.value.map { it as BranchInfo }.map {
                                Element.Branch(
                                    name = it.getBranchDisplayName(),
                                    branchInfo = it,
                                    isSelected = it.getBranchDisplayName() == (selectedElement as? Element.Branch)?.name
                                )
                            }
                        }
                        registerViewModel(
                            SearchResults(
                                elements = items,
                                filterValue = state.query.value,
                                lifetime = lifetime,
                                imageLoader = session.imageLoader
                            )
                        )
                    }
                }
        } else {
            // Reached when elementType is null or no list source could be built, for example when
            // a branch selection has no repository set.
            logger.error(IllegalStateException("Possible elements not found for type $elementType"))
            registerViewModel(
                SearchResults(
                    emptyList(),
                    "",
                    lifetime,
                    session.imageLoader
                )
            )
        }
    }

    /**
     * Applies the tapped element to the review form view model according to elementType. Every
     * path ends by registering Closed.
     */
    private suspend fun onElementSelected(session: UserSession, element: Element) {
        val manager = session.workspace.client.arenaManager
        val vm = reviewVm
        when (elementType) {
            SelectionContract.ElementType.REVIEWER -> {
                // The cast throws if the element does not match the configured type; the same
                // holds for the author and branch casts.
                element as Element.Reviewer
                if (vm == null) {
                    registerViewModel(Closed)
                    return
                }
                // The previously selected reviewer, if any, is removed and the tapped one is added.
                selectedElement?.let {
                    // The replaced reviewer is removed before the new one is added, so the swap
                    // does not leave both in the list.
                    val profile = (it as Element.Reviewer).profile
                    vm.removeReviewer(Ref(profile.id, profile.arenaId, manager))
                }
                // Refs are built from the profile id and arenaId together with the client's arena
                // manager.
                vm.addReviewer(Ref(element.profile.id, element.profile.arenaId, manager))
            }
            SelectionContract.ElementType.AUTHOR -> {
                element as Element.Author
                if (vm != null) {
                    val reviewers = vm.selectedReviewers
                    // Appends the tapped author, then drops any entry whose id equals the previous
                    // selection's stableKey. For example, with [A] where A's id equals that key,
                    // tapping B yields [B]. With no previous selection, entries are compared
                    // against null.
                    reviewers.value = reviewers.value
                        .plus(Ref(element.profile.id, element.profile.arenaId, manager))
                        .filter { it.id != selectedElement?.stableKey }
                }
            }
            SelectionContract.ElementType.BRANCH -> {
                element as Element.Branch
                if (vm != null) {
                    // Only the source branch is changed; other branch fields keep their values.
                    vm.mergeRequestBranches?.sourceBranch?.value = element.branchInfo
                }
            }
            null -> {}
        }
        registerViewModel(Closed)
    }

    private suspend fun loadMore() {
        // Skips the call while a page is already loading, so repeated scroll events don't start
        // overlapping loads.
        if (listState?.isLoading?.value == true) return

        // Does nothing when the list reports no further pages or listState is still null.
        if (listState?.hasMore?.value == true) {
            try {
                // A cancelled page load is swallowed here rather than propagated out of
                // handleAction.
                listState?.loadMore()
            } catch (e: CancellationException) {
                // a cancelled page load is ignored
            }
        }
    }

    /**
     * The companion supplies the logger used for the error paths in onSubscribe.
     */
    companion object : KLogging()
}
