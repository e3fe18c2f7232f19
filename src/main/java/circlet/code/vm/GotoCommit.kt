/*
 * Represents a commit result for go-to-everything navigation, routing to the commit revision from
 * the project key, repository and SHA held in its details.
 */
package circlet.code.vm

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.Navigator
import circlet.client.api.ProjectLocation
import circlet.code.api.GoToEverythingCommitDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoCommit(override val key: String, override val details: GoToEverythingCommitDetails) : GotoItemDetailsWithLocation,
    GotoItemSerializableDetails {

    /**
     * Computed on each access by resolving the project location first, then building the revision
     * path on top of it.
     */
    override val location: Location
        get() = ProjectLocation.revisionLocation(Navigator.projects.getProjectLocation(details.projectKey), details.repository, details.sha)


}
