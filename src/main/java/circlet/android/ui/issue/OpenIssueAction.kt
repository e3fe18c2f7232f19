/*
 * Navigates from the edit screen to the issue list, passing the stored project and issue keys,
 * with the first two arguments left null.
 */
package circlet.android.ui.issue

import androidx.navigation.NavHostController
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.issue.issueList.IssueListFragmentDirections

class OpenIssueAction(
  private val fragment: EditIssueFragment,
  private val projectKey: String,
  private val issueKey: String
) : Function0<Unit> {
  override fun invoke() {
    val controller: NavHostController? = fragment.findNavController()
    // When no nav controller is found, the call does nothing.
    if (controller != null) {
      controller.navigateSafe(IssueListFragmentDirections.actionToIssueList(null, null, projectKey, issueKey))
    }
  }
}
