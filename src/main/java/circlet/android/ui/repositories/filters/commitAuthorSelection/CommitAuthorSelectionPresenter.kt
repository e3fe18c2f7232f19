/*
 * Drives a screen for picking a commit author to filter a repository's commits by. On subscribe it
 * shows progress and then watches the filter text. Each time the text settles after a 100 ms
 * throttle, it fetches matching authors in the background, resolves each author's name and email,
 * flags the one matching the current selection, publishes the list and clears progress. The
 * UpdateFilter action only writes the shared filter text, which is what starts each new search.
 */
package circlet.android.ui.repositories.filters.commitAuthorSelection

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionContract.Action
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionContract.AuthorSearchResult
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionContract.ViewModel.ConnectivityViewProgress
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionContract.ViewModel.SearchResults
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProjectKey
import circlet.client.api.getDisplayNameForLanguage
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import mobile.repositories.MobileCommitsVm
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.mutableProperty
import runtime.reactive.throttle

/**
 * Holds the preselected author so that each search can mark which result matches it.
 */
internal class CommitAuthorSelectionPresenter(
    view: CommitAuthorSelectionContract.View,
    private val projectKey: String,
    private val repositoryName: String,
    private val selectedAuthor: MobileCommitsVm.CommitFilter.Author,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<CommitAuthorSelectionContract.Action, CommitAuthorSelectionContract.ViewModel>(view, createNavigation), CommitAuthorSelectionContract.Presenter {

    /**
     * Written by handleAction and read by the search in onSubscribe, starting from an empty
     * filter.
     */
    private val filterText = mutableProperty<String>("")

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspace: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Progress goes on before any results exist and is switched off only after a result list
        // has been registered.
        registerViewModel(ConnectivityViewProgress(true))
        val td = session.teamDirectory

        val pk = ProjectKey(projectKey)

        // Reload the author list whenever the filter text settles
        filterText.throttle(100L, backgroundContext).forEachLifetime(lifetime) { lt, _ ->
            lt.launch(backgroundContext) {
                // Queries with filterText.value at launch time rather than the throttled emission,
                // so it uses the latest text.
                val listResult = MobileCommitsVm.getAuthors(
                    session.workspace,
                    pk,
                    repositoryName,
                    filterText.value
                ).map { author ->
                    val profileRecord = author.profile?.resolveOrThrow()
                    // Uses the profile's display name, falling back to the raw commit author name
                    // when no profile is linked.
                    val authorName = profileRecord?.getDisplayNameForLanguage(null) ?: author.author
                    // Uses the first email in the profile's contacts, falling back to the commit
                    // email when there is no profile, no contacts or no email.
                    val authorEmail = author.profile?.let { profile ->
                        profile.toExtRef(ProfileContactsRecord::class).resolveOrFetch()?.emails?.firstOrNull()?.email
                    } ?: author.email

                    // The key is the commit email, or the author name when the email is empty: an
                    // author "dev" with email "" gets the key "dev". An entry is marked selected
                    // only when both its resolved name and its resolved email equal the
                    // preselected author's.
                    AuthorSearchResult(
                        lifetime,
                        if (author.email.isNotEmpty()) author.email else author.author,
                        authorName,
                        authorEmail,
                        profileRecord,
                        selectedAuthor.name == authorName && selectedAuthor.email == authorEmail,
                        imageLoader = session.imageLoader
                    )
                }

                // Results are registered before progress is cleared, so the view never shows an
                // empty idle state between them.
                registerViewModel(SearchResults(listResult))
                registerViewModel(ConnectivityViewProgress(false))
            }
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: CommitAuthorSelectionContract.Action) {
        // Setting the value feeds the throttled pipeline in onSubscribe, which reloads the list.
        when (action) {
            is Action.UpdateFilter -> filterText.value = action.filter
        }
    }

    companion object : KLogging()
}
