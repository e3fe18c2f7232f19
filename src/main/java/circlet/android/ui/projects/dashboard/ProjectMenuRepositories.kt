/*
 * Opens a project's repositories, either as the in-app repository selection screen or as the
 * project's repositories web page. LocalFeatureFlags.nativeRepositories, read at call time, picks
 * between them.
 */
package circlet.android.ui.projects.dashboard

import com.jetbrains.space.GotoanyDirections
import android.content.Context
import androidx.fragment.app.Fragment
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation

/**
 * Opens repositories natively behind the nativeRepositories flag; both the native path and the
 * web path go by the project key.
 */
internal class ProjectMenuRepositories(
    private val fragment: Fragment,
    private val project: PR_Project,
    private val context: Context,
    private val projectKey: ProjectKey,
    private val session: UserSession
) : () -> Unit {

    override fun invoke() {
        // The flag is read on every invoke, so a change takes effect on the next tap.
        if (LocalFeatureFlags.nativeRepositories) {
            // The in-app path takes the key string from project.key, while the web path uses the
            // separate projectKey argument. The two paths agree only when callers pass matching
            // values, as ProjectMenuAction does. The selection screen is opened in
            // OPEN_RESULT_IN_NEW_SCREEN mode, and with no nav controller nothing happens.
            fragment.findNavController()?.navigateSafe(
                GotoanyDirections.repositorySelection(
                    project.key.key,
                    RepositorySelectionContract.RepositorySelectionMode.OPEN_RESULT_IN_NEW_SCREEN
                )
            )
        } else {
            // repositories() derives the route from the project location, and absoluteHref
            // resolves it against the session base URL.
            val route = ProjectsLocation.getProjectLocation(Navigator.projects, projectKey).repositories()

            context.openUrl(route.absoluteHref(session.endpoint.baseUrl), false)
        }
    }
}
