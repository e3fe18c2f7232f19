/*
 * Opens the project's settings page through openUrl.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.openUrl
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation

internal class ProjectMenuSettings(
    private val context: Context,
    private val projectKey: ProjectKey,
    private val session: UserSession
) : () -> Unit {

    override fun invoke() {
        // Takes the settings route from the project location and resolves it against the session
        // base URL. It passes the same false argument to openUrl as every other web handler here.
        val projectLocation = ProjectsLocation.getProjectLocation(Navigator.projects, projectKey)

        context.openUrl(
            projectLocation.settings
                .absoluteHref(session.endpoint.baseUrl),
            false
        )
    }
}
