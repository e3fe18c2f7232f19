package circlet.code.mobile

import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.PR_Project
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectReposRecord
import circlet.client.api.RepoWithAdditionalInfo
import circlet.client.api.impl.toRepositoryService
import circlet.mobile.DashboardWidgetVMBase
import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import platform.client.ui.SimpleFontIconTypeface
import runtime.mainDispatcher
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.isLoaded

class RepositoriesDashboardWidgetVM(
    override val lifetime: LifetimeSource,
    titleSuffix: String,
    private val project: PR_Project,
    private val workspace: Workspace
): DashboardWidgetVMBase(), Lifetimed {
    override val icon: SimpleFontIconTypeface.Icon = CircletFontIconTypeface.repo
    /**
     * Guards startRefreshingRepositoriesIfNeeded so repeated calls start only one refresh loop per
     * view model.
     */
    var refreshStarted: Boolean = false

    val repositories = mutableProperty<List<PR_RepositoryInfo>>(emptyList())
    val additionalInfos = mutableProperty<List<AdditionalRepositoryInfo>>(emptyList())

    /**
     * Recomputes when either the starred set or the project repositories change; keeps only
     * starred repositories, in project order.
     */
    val favoriteRepos = derived(false) {
        val stars = workspace.stars.repos.bind()
        repositories.bind()
            .filter { stars.contains(it.externalId) }
    }
    val favoriteRepositoryInfos = derived(false) {
        val infos = additionalInfos.bind()
        // Pairs each favorite with the info whose repoName matches its name; the info is null
        // until the first fetch succeeds or when no name matches.
        favoriteRepos.bind().map {
            RepoWithAdditionalInfo(it, infos.find{ ai -> ai.repoName == it.name })
        }
    }

    override val empty = mutableProperty(true)

    fun startRefreshingRepositoriesIfNeeded(){
        if (refreshStarted) return
        refreshStarted = true
        launch(lifetime, mainDispatcher) {
            // Reload the additional repository info every two minutes while alive
            while (!lifetime.isTerminated) {
                // A failed fetch is logged and keeps the previous infos, so the loop keeps running
                // and retries after the delay.
                try {
                    val repoClient = toRepositoryService(workspace.client.api)
                    additionalInfos.value = repoClient.getAdditionalRepositoryInfos(project.key)
                } catch (x: Throwable) {
                    log.error(x)
                }
                // Waits 120000 ms, that is two minutes, between fetches.
                delayFor(2 * 60 * 1000)
            }
        }
    }

    init {
        launch(lifetime, mainDispatcher) {
            try {
                val repos = Ref<ProjectReposRecord>(project.projectId, project.arenaId, workspace.client.arenaManager).toExtRef().resolveOrFetch()
                // Keeps repositories in sync with the record for the whole lifetime, not just the
                // first value.
                repos.property(workspace.client).forEach(lifetime) {
                    repositories.value = it.repos
                }
                // Set after the subscription is made; if resolving fails, isLoaded stays unset and
                // the error is only logged.
                isLoaded.value = true
            } catch (ex: Throwable) {
                log.error(ex)
            }
        }
    }
}
