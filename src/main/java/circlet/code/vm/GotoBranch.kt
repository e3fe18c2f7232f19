/*
 * Represents a branch result for go-to-everything navigation, building its route from the project
 * key, repository and branch name held in its details.
 */
package circlet.code.vm

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.Navigator
import circlet.code.api.GoToEverythingBranchDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoBranch(override val key: String, override val details: GoToEverythingBranchDetails) : GotoItemDetailsWithLocation,
    GotoItemSerializableDetails {

    /**
     * A getter, so the location is rebuilt on each access rather than stored.
     */
    override val location: Location
        get() = Navigator.projects.getProjectLocation(details.projectKey)
                .branchLocation(details.repository, details.name)

}
