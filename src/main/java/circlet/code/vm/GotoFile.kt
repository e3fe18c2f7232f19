/*
 * Represents a source-file result for go-to-everything navigation, pointing at the file's path
 * within a project repository and exposing the result's search score as a subscore.
 */
package circlet.code.vm

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.Navigator
import circlet.client.api.ProjectLocation
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.gotoEverything.GotoItemWithSubscore
import runtime.routing.Location

class GotoFile(override val key: String, override val details: GoToEverythingSourceFileDetails) :
    GotoItemDetailsWithLocation, GotoItemSerializableDetails, GotoItemWithSubscore {

    /**
     * Captured once at construction, with a missing score turned into 0, so getSubscore never
     * returns null.
     */
    private val subscore: Long = details.score ?: 0L

    /**
     * Recomputed on every read from the project key, repository and file path.
     */
    override val location: Location
        get() = ProjectLocation.filesLocation(Navigator.projects.getProjectLocation(details.projectKey), details.repository, details.file.path)



    /**
     * Returns the cached value rather than rereading details.score.
     */
    override fun getSubscore(): Long {
        return subscore
    }
}
