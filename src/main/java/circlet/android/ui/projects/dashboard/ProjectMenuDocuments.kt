/*
 * Opens the project's documents page through openUrl.
 */
package circlet.android.ui.projects.dashboard

import android.content.Context
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.openUrl
import circlet.client.api.Navigator
import circlet.client.api.ProjectDocumentsLocation
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation

internal class ProjectMenuDocuments(
    private val context: Context,
    private val projectKey: ProjectKey,
    private val session: UserSession
) : () -> Unit {

    override fun invoke() {
        // The route is the project path plus "documents", wrapped in ProjectDocumentsLocation.
        // absoluteHref then turns it into a full URL using the session's base URL.
        val route = ProjectDocumentsLocation(
            ProjectsLocation.getProjectLocation(Navigator.projects, projectKey).appendPath("documents")
        )

        context.openUrl(route.absoluteHref(session.endpoint.baseUrl), false)
    }
}
