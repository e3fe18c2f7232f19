/*
 * Holds the details for a review item: the item key, the project key, the review number and the
 * review details, and exposes where to navigate.
 */
package circlet.code.vm

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.code.api.GoToEverythingReviewDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoReview(
    override val key: String,
    val projectKey: ProjectKey,
    val index: Int,
    override val details: GoToEverythingReviewDetails
) : GotoItemDetailsWithLocation, GotoItemSerializableDetails {

    /**
     * Computed on each read as the project's review timeline at index, which is the review number
     * passed in by the presenter.
     */
    override val location: Location
        get() = Navigator.projects.getProjectLocation(projectKey).reviewTimeline(index)


    class BranchPair
}
