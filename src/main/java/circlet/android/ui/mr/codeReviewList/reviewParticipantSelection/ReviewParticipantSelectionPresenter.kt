/*
 * Drives a searchable, paged list of project members from which review participants are picked. On
 * subscribe it shows progress, builds a filtered list backed by batched member lookups, and keeps
 * it in filterState so later actions can page it or change its query. Changes to loading, elements
 * and query are merged and debounced. Once loading has finished, each emission hides progress and
 * pushes a fresh set of search results. handleAction relies on onSubscribe having run first.
 */
package circlet.android.ui.mr.codeReviewList.reviewParticipantSelection

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.impl.projects
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

/**
 * The project key arrives as a raw string and is wrapped in ProjectKey on subscribe; selfUsername,
 * when given, marks the matching member as the current user.
 */
class ReviewParticipantSelectionPresenter(
    view: ReviewParticipantSelectionContract.View,
    private val projectKey: String,
    private val selfUsername: String?,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<ReviewParticipantSelectionContract.Action, ReviewParticipantSelectionContract.ViewModel>(
    view,
    createNavigation,
    null
), ReviewParticipantSelectionContract.Presenter {

    companion object : KLogging()

    /**
     * Null until onSubscribe sets it, so LoadMore or UpdateFilter arriving earlier does nothing.
     */
    private var filterState: XFilteredListState<ReviewParticipantSelectionContract.ReviewParticipant>? = null

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        userSession: UserSession,
        properties: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Progress stays visible until the first debounced emission after loading completes.
        registerViewModel(ReviewParticipantSelectionContract.ViewModel.ConnectivityViewProgress(true))
        val client = userSession.workspace.client
        val key = ProjectKey(projectKey)

        // The builder is a Lifetimed extension, invoked on the subscription lifetime so batch
        // fetching is tied to it.
        val state = getParticipantsListState(client, key).invoke(lifetime).also { filterState = it }

        // Debouncing collapses bursts, such as several typed characters, into one render of the
        // latest state.
        merge(listOf(state.isLoading, state.elements, state.query))
            .debounceDefault(200)
            .subscribe({
                // Emissions while a batch is loading are dropped; the next change after loading
                // ends renders the full list.
                if (!state.isLoading.value) {
                    registerViewModel(ReviewParticipantSelectionContract.ViewModel.ConnectivityViewProgress(false))
                    registerViewModel(
                        ReviewParticipantSelectionContract.ViewModel.SearchResults(
                            state.elements.value.map {
                                val profile = it.profile
                                // Compared with selfUsername, so a null selfUsername flags no row
                                // as the current user.
                                val id = profile.id
                                ReviewParticipantSelectionContract.ReviewParticipantResult(
                                    lifetime,
                                    id,
                                    it.name,
                                    profile,
                                    id == selfUsername,
                                    userSession.imageLoader
                                )
                            }
                        )
                    )
                }
            }, lifetime)
    }

    // Builds the paged, filterable list of project members for the given lifetime.
    private fun getParticipantsListState(
        client: KCircletClient,
        key: ProjectKey
    ): Lifetimed.() -> XFilteredListState<ReviewParticipantSelectionContract.ReviewParticipant> = {
        xFilteredList(
            XFilteredListStateOnFluxBatch(
                lifetime,
                client,
                30,
                { it: Ref<TD_MemberProfile> -> it.id },
                { matcher: PatternMatcher, batchInfo: BatchInfo ->
                    client.apiService.projects().findProjectMembers(
                        ProjectIdentifier.Key(key.key),
                        matcher.text,
                        batchInfo,
                        true
                    )
                }
            ),
            { refs: List<Ref<TD_MemberProfile>>, _: PatternMatcher ->
                refs.map { ref ->
                    val profile = ref.resolveOrThrow<TD_MemberProfile>()
                    // The display name built here becomes the result's name in the onSubscribe
                    // mapping.
                    ReviewParticipantSelectionContract.ReviewParticipant(
                        profile.getDisplayNameForLanguage(null),
                        profile
                    )
                }
            }
        )
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        action: ReviewParticipantSelectionContract.Action
    ) {
        when (action) {
            ReviewParticipantSelectionContract.Action.LoadMore -> {
                val filterState = filterState
                // Requests a page only when more exist and none is in flight, so repeated LoadMore
                // calls while scrolling don't start overlapping fetches.
                if (
                    filterState?.hasMore?.value == true &&
                    filterState.isLoading.value.not()
                ) {
                    filterState.loadMore()
                }
            }
            is ReviewParticipantSelectionContract.Action.UpdateFilter -> filterState?.query?.value = action.filter
        }
    }
}
