/*
 * Builds a NavDirections by forwarding every named argument unchanged to GotoanyDirections.issue.
 * The private constructor leaves the companion as the only entry point.
 */
package circlet.android.ui.issue.issueBoard

import androidx.navigation.NavDirections
import com.jetbrains.space.GotoanyDirections

public class BoardFragmentDirections private constructor() {
  public companion object {
    /**
     * Every parameter defaults to null, so callers name only the values they have;
     * directionsWithArgs(issueUrl = url) passes null for the other twelve.
     */
    public fun directionsWithArgs(
      issueUrl: String? = null,
      repository: String? = null,
      branch: String? = null,
      commit: String? = null,
      comment: String? = null,
      position: String? = null,
      attachment: String? = null,
      projectKey: String? = null,
      boardName: String? = null,
      sprintName: String? = null,
      expandColumnIndex: String? = null,
      expandWip: String? = null,
      scrollBacklog: String? = null,
    ): NavDirections = GotoanyDirections.issue(
      issueUrl = issueUrl,
      repository = repository,
      branch = branch,
      commit = commit,
      comment = comment,
      position = position,
      attachment = attachment,
      projectKey = projectKey,
      boardName = boardName,
      sprintName = sprintName,
      expandColumnIndex = expandColumnIndex,
      expandWip = expandWip,
      scrollBacklog = scrollBacklog
    )
  }
}
