/*
 * Navigates in-app to the issue list of one project, keyed by projectId.
 */
package circlet.android.ui.projects.dashboard

import com.jetbrains.space.GotoanyDirections
import androidx.fragment.app.Fragment
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.client.api.PR_Project

internal class ProjectMenuIssues(
    private val fragment: Fragment,
    private val project: PR_Project
) : () -> Unit {

    override fun invoke() {
        // When findNavController returns null, the safe call drops the navigation and nothing is
        // shown.
        fragment.findNavController()?.navigateSafe(
            GotoanyDirections.issueList(project.projectId, false)
        )
    }
}
