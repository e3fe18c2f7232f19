/*
 * Builds the repository screen's menu state. When the view subscribes, and whenever the view sends
 * UpdateMenu, the presenter works out the repository's absolute web URL and registers it as a Menu
 * view model. Both paths go through the private updateMenu step, so the URL is worked out again on
 * each call from the constructor's project key and repository name and the current session.
 */
package circlet.android.ui.repositories

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.routing.Location

class RepositoryScreenPresenter(
    view: RepositoryScreenContract.View,
    private val projectKey: String,
    private val repositoryName: String,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<RepositoryScreenContract.Action, RepositoryScreenContract.ViewModel>(view, navigation), RepositoryScreenContract.Presenter {
    /**
     * UpdateMenu is the only action handled here, and this path ignores the lifetime and
     * navigation arguments.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: RepositoryScreenContract.Action) {
        when (action) {
            RepositoryScreenContract.Action.UpdateMenu -> updateMenu(session)
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceProperty: PropertyImpl<ActiveWorkspaceAccess?>,
        navigationContext: Navigation
    ) {
        updateMenu(session)
    }

    private fun updateMenu(session: UserSession) {
        // The plain projectKey string is wrapped in ProjectKey before the location lookup, and the
        // repository location is then derived from the project's location.
        val projectLocation = Navigator.projects.getProjectLocation(ProjectKey(projectKey))
        val repoLocation = projectLocation.repository(repositoryName)
        // The location becomes absolute against the session endpoint's base URL, so the same
        // repository gets a different URL under a different endpoint.
        val repositoryUrl = repoLocation.absoluteHref(session.endpoint.baseUrl)
        registerViewModel(RepositoryScreenContract.ViewModel.Menu(repositoryUrl))
    }

    companion object : KLogging() {
    }
}
