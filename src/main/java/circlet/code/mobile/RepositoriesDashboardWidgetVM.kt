/*
 * Holds the state of a dashboard widget that lists a project's repositories. On creation it loads
 * the project's repository record and keeps the repositories list in step with it. favoriteRepos
 * keeps only the repositories the workspace has starred, and favoriteRepositoryInfos pairs each of
 * them with its additional info. That info is only filled once startRefreshingRepositoriesIfNeeded
 * is called, which polls it until the lifetime ends.
 */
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
import libraries.klogging.logger
import platform.client.ui.SimpleFontIconTypeface
import runtime.mainDispatcher
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.isLoaded

class RepositoriesDashboardWidgetVM(
    override val lifetime: LifetimeSource,
    titleSuffix: String,
    val project: PR_Project,
    private val workspace: Workspace
): DashboardWidgetVMBase(), Lifetimed {
    val icon: SimpleFontIconTypeface.Icon = CircletFontIconTypeface.repo
    /**
     * Set by the first startRefreshingRepositoriesIfNeeded call, so later calls return without
     * launching a second polling loop.
     */
    var refreshStarted: Boolean = false

    val repositories = mutableProperty<List<PR_RepositoryInfo>>(emptyList())
    val additionalInfos = mutableProperty<List<AdditionalRepositoryInfo>>(emptyList())

    /**
     * Recomputed whenever the workspace stars or the repositories change. A repository is a
     * favorite when its externalId is in the starred set.
     */
    val favoriteRepos = derived(false) {
        val stars = read(workspace.stars.repos)
        read(repositories)
            .filter { stars.contains(it.externalId) }
    }
    /**
     * Matches info by repoName against the repository name, using the first match. Example:
     * repositories a and b, only a starred, info only for b, gives one entry for a with null info.
     */
    val favoriteRepositoryInfos = derived(false) {
        val infos = read(additionalInfos)
        read(favoriteRepos).map {
            RepoWithAdditionalInfo(it, infos.find{ ai -> ai.repoName == it.name })
        }
    }

    val empty = mutableProperty(true)

    /**
     * Set once the project repositories are subscribed; the dashboard screen also sets it.
     */
    val isLoaded = mutableProperty(false)

    /**
     * Whether the widget shows only its first repositories. Unlike the documents and boards widgets,
     * whose flags live in shared preferences, this state lives in the widget; it starts collapsed,
     * as theirs do.
     */
    val collapsed = mutableProperty(true)

    fun setCollapsed(collapsed: Boolean) {
        this.collapsed.value = collapsed
    }

    fun startRefreshingRepositoriesIfNeeded(){
        if (refreshStarted) return
        refreshStarted = true
        launch(lifetime, mainDispatcher) {
            // Reload the additional repository info every two minutes while alive
            while (!lifetime.isTerminated) {
                try {
                    val repoClient = workspace.client.api.toRepositoryService()
                    // orEmpty turns a null response into an empty list. On failure the error is
                    // logged, the previous list stays, and the loop goes on.
                    additionalInfos.value = repoClient.getAdditionalRepositoryInfos(project.key).orEmpty()
                } catch (x: Throwable) {
                    log.error(x)
                }
                // 2 * 60 * 1000 = 120000 ms. The wait follows every attempt, failed or not, so the
                // interval is two minutes plus the request time.
                delayFor(2 * 60 * 1000)
            }
        }
    }

    init {
        launch(lifetime, mainDispatcher) {
            try {
                // Builds a project ref from the id and arenaId, then takes its ProjectReposRecord
                // extension. That record is taken from the client if already present, otherwise
                // fetched.
                val repos = Ref<PR_Project>(project.id, project.arenaId, workspace.client.arenaManager).toExtRef(ProjectReposRecord::class).resolveOrFetch()
                // Subscribes for the widget's lifetime, so later changes to the record also
                // replace repositories. If resolving throws, isLoaded stays false.
                repos.property<ProjectReposRecord>(workspace.client).forEach(lifetime) {
                    repositories.value = it.repos
                }
                isLoaded.value = true
            } catch (ex: Throwable) {
                log.error(ex)
            }
        }
    }
}

private val log = logger<RepositoriesDashboardWidgetVM>()
