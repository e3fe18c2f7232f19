/*
 * Opens the project's people page through openUrl.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.openUrl
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation
import runtime.routing.Location

internal class ProjectMenuPeople(
    private val context: Context,
    private val projectKey: ProjectKey,
    private val session: UserSession
) : () -> Unit {

    override fun invoke() {
        // Builds a Location labelled "people" over the project path plus "people", with no query
        // parameters. It is made absolute with the session base URL.
        context.openUrl(
            Location(
                ProjectsLocation.getProjectLocation(Navigator.projects, projectKey).appendPath("people"),
                label = "people"
            )
                .absoluteHref(session.endpoint.baseUrl),
            false
        )
    }
}
