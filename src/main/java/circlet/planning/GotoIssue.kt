/*
 * Go-to-everything entry for one issue, carrying its key and its serializable issue details.
 */
package circlet.planning

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.IssueStatus
import circlet.client.api.Navigator
import circlet.client.api.ProjectLocation
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoIssue(
    override val key: String,
    override val details: GoToEverythingIssueDetails,
    val issueNumber:Int,
    status: IssueStatus,
    issueKey: String
) : GotoItemDetailsWithLocation, GotoItemSerializableDetails {
    /**
     * Recomputed on each read: it resolves the project location from the details' project key,
     * then builds the issue location from it and the issue number.
     */
    override val location: Location
        get() = ProjectLocation.issueLocation(Navigator.projects.getProjectLocation(details.projectKey), issueNumber)
}
