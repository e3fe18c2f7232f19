/*
 * Navigates in-app to board selection for one project.
 */
package circlet.android.ui.projects.dashboard

import com.jetbrains.space.GotoanyDirections
import androidx.fragment.app.Fragment
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.client.api.PR_Project

internal class ProjectMenuIssueBoards(
    private val fragment: Fragment,
    private val project: PR_Project
) : () -> Unit {

    override fun invoke() {
        // Goes by projectId rather than the project key the web handlers use. With no nav
        // controller, nothing happens.
        fragment.findNavController()?.navigateSafe(
            GotoanyDirections.boardSelection(
                projectId = project.projectId
            )
        )
    }
}
