/*
 * Drives a project picker screen. On subscribe it checks that projects are available, optionally
 * resolves the project linked to a chat contact's channel, then builds a filtered, paged project
 * list and pushes search-result view models to the view. Element and loading changes are merged
 * and debounced. Once loading has finished, the user's starred projects are fetched and each
 * project is mapped to an element with star and unstar actions. View actions change the list's
 * query or request more pages through the stored list state.
 */
package circlet.android.ui.projects.projectSelection

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.PR_Project
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind
import circlet.m2.M2ChannelMode
import circlet.platform.client.resolveOrThrow

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging

import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounce
import runtime.reactive.filterNotNull
import runtime.reactive.merge
import runtime.reactive.subscribe
import runtime.x.XFilteredListState

class ProjectSelectionPresenter(
    view: ProjectSelectionContract.View,
    router: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val mode: ProjectSelectionContract.ProjectSelectionMode,
    private val contactAlias: String?,
    private val contactId: String?,
    private val selectedProjectKey: String?
) : BasePresenter<ProjectSelectionContract.Action, ProjectSelectionContract.ViewModel>(view, router),
    ProjectSelectionContract.Presenter {
    companion object : KLogging()

    /**
     * Set only inside onSubscribe, so actions arriving before then, or after availability fails,
     * find null and do nothing.
     */
    private var projectsListState: XFilteredListState<PR_Project>? = null

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        userSession: UserSession,
        lifetimeSource: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        val lifetime = lt
        val workspace = userSession.workspace
        val workspacesManager = workspace.client

        // When this is false, an Error view model is registered and subscription stops, so no
        // contact lookup or list state is ever built.
        val result = hasAvailableProjects(workspacesManager, mode)
        if (!result) {
            registerViewModel(ProjectSelectionContract.ViewModel.Error(result))
            return
        }

        // Both alias and id are required; if the contact is not found, the preselection step is
        // skipped and the list still loads.
        if (contactAlias != null && contactId != null) {
            val c = workspace.chat.selectedContact.findContactByKey(contactId, null)
            if (c != null) {
                val vm = workspace.chat.channels.channel(lifetime, c, M2ChannelMode.Messenger(20, 30), contactAlias)
                // Null values are dropped, and each project that arrives is resolved and pushed as
                // a SelectedProject view model carrying its id and key.
                vm.relatedProject
                    .filterNotNull()
                    .subscribe(lifetime) {
                        val p = it.resolveOrThrow()
                        val key = p.key.key
                        val id = p.projectId
                        registerViewModel(ProjectSelectionContract.ViewModel.SelectedProject(id, key))
                    }
            }
        }
        // The call returns a factory that is invoked with the presenter lifetime, so the list
        // state lives only as long as this subscription.
        val listState = getProjectsListState(workspacesManager, mode)(lifetime)
            .also {
                this.projectsListState = it
            }
        // Element and loading changes are merged and debounced by 100, so a burst of updates such
        // as a page load yields one rebuild.
        merge(listOf(listState.elements, listState.isLoading)).debounce(100, presenterContext!!)
            .subscribe(lifetime) {
                val ls = listState.isLoading.value
                // Emissions during loading are skipped so a partial list is not shown; the later
                // change of isLoading to false triggers the rebuild.
                if (ls) {
                    return@subscribe
                }
                // The starred-project fetch is a suspend call, so the mapping and registration run
                // in a coroutine on the presenter context.
                launch(lifetime, presenterContext!!) {
                    val star = workspace.client.apiService.toStar()

                    val currStarred = star.getProjects()
                    // previouslySelected compares each project's id against selectedProjectKey,
                    // marking the one the caller passed in.
                    val projects = listState.elements.value.map { prProject ->
                        ProjectSelectionContract.ProjectElement(
                            element = prProject,
                            lifetime = lifetime,
                            imageLoader = userSession.imageLoader,
                            starred = when (mode) {
                                // Issue creation shows no follow state, so the flag is null
                                // rather than false.
                                ProjectSelectionContract.ProjectSelectionMode.ISSUE_CREATION -> {
                                    null
                                }
                                ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD -> {
                                    // True when the project id appears in the fetched starred
                                    // list; with starred ids [A], project A gets true and project
                                    // B false.
                                    currStarred.find { it.id == prProject.projectId } != null
                                }
                            },
                            addStar = BackgroundAction(
                                workspace.lifetime,
                                backgroundContext
                            ) {
                                val toStar = workspace.client.apiService.toStar()
                                val projectId = prProject.projectId
                                // After starring, firing the elements property re-triggers the
                                // merged subscription, which refetches starred projects and
                                // rebuilds every element. The action is bound to the workspace
                                // lifetime, not the screen lifetime.
                                toStar.star(projectId, StarredItemKind.Project)
                                (projectsListState?.elements as? PropertyImpl)?.fire()
                            },
                            removeStar = BackgroundAction(
                                workspace.lifetime,
                                backgroundContext
                            ) {
                                val toStar = workspace.client.apiService.toStar()
                                val projectId = prProject.projectId
                                // Mirrors the star action: unstar, then fire elements so the
                                // rebuilt list shows the new state.
                                toStar.unstar(projectId, StarredItemKind.Project)
                                (projectsListState?.elements as? PropertyImpl)?.fire()
                            },
                            previouslySelected = prProject.projectId == selectedProjectKey
                        )
                    }
                    val svm = ProjectSelectionContract.ViewModel.SearchResults(
                        elements = projects
                    )
                    registerViewModel(svm)
                }
            }
    }

    private suspend fun onAction(action: ProjectSelectionContract.Action) {
        when (action) {
            ProjectSelectionContract.Action.LoadMore -> {
                // More pages are requested only when hasMore is true; a null state or an exhausted
                // list is ignored.
                if (projectsListState?.hasMore?.value == true) {
                    projectsListState?.loadMore()
                }
            }
            is ProjectSelectionContract.Action.UpdateFilter -> {
                // The new filter goes into the list state's query, and any resulting element
                // changes reach the view through the debounced subscription.
                projectsListState?.query?.value = action.filter
            }
        }
    }

    override suspend fun handleAction(
        userSessionLifetime: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        action: ProjectSelectionContract.Action
    ) {
        // The session lifetime, session and navigation go unused; handling depends only on the
        // action and the stored list state.
        onAction(action)
    }
}
