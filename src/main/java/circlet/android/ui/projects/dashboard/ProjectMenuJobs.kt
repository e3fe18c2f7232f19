/*
 * Opens the project's jobs page through openUrl, built under the "automation/jobs" path.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.openUrl
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation
import runtime.routing.Location

internal class ProjectMenuJobs(
    private val context: Context,
    private val projectKey: ProjectKey,
    private val session: UserSession
) : () -> Unit {

    override fun invoke() {
        // Both segments are appended as one string. The Location is labelled "jobs" and carries
        // restore-filters=true, written as true.toString(), before absoluteHref prefixes the
        // session base URL.
        context.openUrl(
            Location(
                ProjectsLocation.getProjectLocation(Navigator.projects, projectKey).appendPath("automation/jobs"),
                label = "jobs"
            )
                .withParameters(mapOf("restore-filters" to true.toString()))
                .absoluteHref(session.endpoint.baseUrl),
            false
        )
    }
}
