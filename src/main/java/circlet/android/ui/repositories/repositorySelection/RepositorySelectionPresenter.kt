/*
 * Fetches one project's repositories once, then keeps a searchable list with starred repositories
 * first, and each entry can star or unstar itself. onSubscribe shows progress and loads the
 * repositories. It then subscribes to the merged stream of the workspace's starred repositories
 * and the filter text. Each throttled emission rebuilds the list from the fetched snapshot.
 * handleAction only writes the filter, which triggers a rebuild. After a star action, the list
 * changes only if workspace.stars.repos emits.
 */
package circlet.android.ui.repositories.repositorySelection

import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.projects
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.reactive.subscribe

@StabilityInferred(parameters = 0)
internal class RepositorySelectionPresenter(
    view: RepositorySelectionContract.View,
    private val projectKey: String,
    private val selectedRepository: String?,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<RepositorySelectionContract.Action, RepositorySelectionContract.ViewModel>(view, createNavigation), RepositorySelectionContract.Presenter {
    /**
     * Holds the current search text. It starts empty, so the first rebuild keeps every repository.
     */
    private val filter = PropertyImpl("")

    /**
     * UpdateFilter is the only action handled. Setting the value makes the merged stream emit, and
     * the list is rebuilt.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: RepositorySelectionContract.Action) {
        when (val act = action) {
            is RepositorySelectionContract.Action.UpdateFilter -> filter.value = act.filter
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        view: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Progress is shown before the network fetch and is cleared only inside the subscription,
        // once a rebuild has run.
        registerViewModel(RepositorySelectionContract.ViewModel.ConnectivityViewProgress(true))

        val workspace = session.workspace
        val projectService = workspace.client.apiService.projects()
        val projectsInfo = projectService.getProjectComplete(ProjectIdentifier.Key(projectKey))

        // The repository list is read once here. Later emissions only filter this snapshot, so
        // repositories added afterwards do not appear.
        val unfilteredRepos = projectsInfo.repos.resolveOrThrow().repos
        val changesReactive = workspace.stars.repos

        (merge(changesReactive, filter)).throttle(100L, backgroundContext)
            .subscribe(lifetime) {
                // Reads the current values rather than the emitted item, because the merged stream
                // may carry either the starred set or the filter text.
                val starredChanges = changesReactive.value

                // Matches a case-sensitive substring of the name, and an empty filter keeps every
                // repository. For example, filter "api" keeps "api-server" but not "API-docs".
                val filteredRepos = unfilteredRepos.filter { repository ->
                    repository.name.contains(filter.value)
                }

                val withoutStars =
                    filteredRepos.filter {
                        // Starred status is looked up by externalId, not by the id the element
                        // falls back to.
                        !starredChanges.contains(it.externalId)
                    }

                val repositoryWithStars =
                    filteredRepos.filter { starredChanges.contains(it.externalId) }.map {
                        it.toRepositoryElement(lifetime, workspace, true, projectKey)
                    }.sortedBy {
                        // Each group is sorted by lowercase name, so case does not affect order.
                        // For example, "beta" comes before "Gamma".
                        it.name.lowercase()
                    }

                val withoutStarsRepository =
                    withoutStars
                        .map {
                            it.toRepositoryElement(
                                lifetime,
                                workspace,
                                false,
                                projectKey
                            )
                        }
                        .sortedBy { it.name.lowercase() }

                // Starred repositories come first and unstarred ones follow.
                val items = repositoryWithStars + withoutStarsRepository

                // Progress is switched off on every rebuild, and then the combined list is
                // published.
                registerViewModel(RepositorySelectionContract.ViewModel.ConnectivityViewProgress(false))
                registerViewModel(
                    RepositorySelectionContract.ViewModel.SearchResults(elements = items)
                )
            }
    }

    /**
     * Builds one list entry. The star actions capture the subscription lifetime and run on the
     * background context. selected compares the name with the repository passed to the
     * constructor, so a null selectedRepository selects nothing.
     */
    private fun PR_RepositoryInfo.toRepositoryElement(
        lifetime: Lifetime,
        workspace: Workspace,
        starred: Boolean,
        projectKey: String
    ): RepositorySelectionContract.RepositoryElement {
        // Repositories without an identifier are addressed by their name
        val id = externalId ?: name
        return RepositorySelectionContract.RepositoryElement(
            id = id,
            name = name,
            projectKey = projectKey,
            defaultBranch = branch,
            starred = starred,
            selected = name == selectedRepository,
            addStar = BackgroundAction(lifetime, backgroundContext) {
                // Star and unstar use the same id as the element, so a repository without an
                // externalId is starred by its name.
                workspace.client.apiService.toStar().star(
                    id,
                    StarredItemKind.CodeRepository
                )
            },
            removeStar = BackgroundAction(lifetime, backgroundContext) {
                workspace.client.apiService.toStar().unstar(
                    id,
                    StarredItemKind.CodeRepository
                )
            }
        )
    }

    companion object : KLogging()
}
