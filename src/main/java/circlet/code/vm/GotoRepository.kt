/*
 * Holds the details for a repository item shown in advanced search: the item key, the repository
 * details and a location to navigate to.
 */
package circlet.code.vm

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.Navigator
import circlet.client.api.ProjectLocation
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoRepository(
    override val key: String,
    override val details: GoToEverythingItemRepositoryDetails
) : GotoItemDetailsWithLocation, GotoItemSerializableDetails {

    /**
     * Computed on each read as the commits page of details.repository inside the project's
     * location.
     */
    override val location: Location
        get() = ProjectLocation.commitsLocation(Navigator.projects.getProjectLocation(details.projectKey), details.repository)
}
