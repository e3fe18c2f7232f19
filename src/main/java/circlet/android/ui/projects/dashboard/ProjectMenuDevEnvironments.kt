/*
 * Opens the project's dev environments page through openUrl, using a route under the project path
 * with the "rd" segment.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.openUrl
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation
import circlet.client.api.RdProjectLocation
import runtime.routing.Location

internal class ProjectMenuDevEnvironments(
    private val context: Context,
    private val projectKey: ProjectKey,
    private val session: UserSession
) : () -> Unit {

    override fun invoke() {
        // RdProjectLocation is used only for its href, which then seeds a plain Location labelled
        // "rd".
        val devEnvironments = RdProjectLocation(
            ProjectsLocation.getProjectLocation(Navigator.projects, projectKey).appendPath("rd")
        )
        // The parameter map passed here is empty. The resulting route is resolved against the
        // session base URL before it is opened.
        val route = Location(devEnvironments.href, label = "rd")
            .withParameters(LinkedHashMap<String, String>())
        context.openUrl(route.absoluteHref(session.endpoint.baseUrl), false)
    }
}
