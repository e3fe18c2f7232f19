/*
 * Opens the project's packages page through openUrl.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.openUrl
import circlet.client.api.Navigator
import circlet.client.api.PackagesLocation
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation

internal class ProjectMenuPackages(
    private val context: Context,
    private val projectKey: ProjectKey,
    private val session: UserSession
) : () -> Unit {

    override fun invoke() {
        // Appends "packages" to the project route and wraps the result in PackagesLocation. That
        // route is then resolved against the session's base URL before it is opened.
        val route = PackagesLocation(
            ProjectsLocation.getProjectLocation(Navigator.projects, projectKey).appendPath("packages")
        )

        context.openUrl(route.absoluteHref(session.endpoint.baseUrl), false)
    }
}
