/*
 * Opens a project's code review list, either in-app through navigation when the nativeCodeReviews
 * flag is on, or as a web page built from the project route.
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
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation

internal class ProjectMenuCodeReviews(
    private val fragment: Fragment,
    private val projectKey: ProjectKey,
    private val context: Context,
    private val session: UserSession
) : () -> Unit {

    override fun invoke() {
        // The flag is read at tap time, so a change to it affects the next tap without rebuilding
        // the menu.
        if (LocalFeatureFlags.nativeCodeReviews) {
            // If findNavController returns null, the safe call skips navigation and nothing
            // happens.
            fragment.findNavController()?.navigateSafe(
                GotoanyDirections.codeReviewList(
                    projectKey.key
                )
            )
        } else {
            // The codeReviews route gets restore-filters=true as a query parameter.
            val route = ProjectsLocation
                .getProjectLocation(Navigator.projects, projectKey).codeReviews
                .withParameters(mapOf("restore-filters" to "true"))
            // absoluteHref joins the route with the base URL from the session's endpoint to form
            // the full link.
            context.openUrl(route.absoluteHref(session.endpoint.baseUrl), false)
        }
    }
}
