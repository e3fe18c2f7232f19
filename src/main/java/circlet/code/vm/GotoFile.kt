package circlet.code.vm

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.Navigator
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.gotoEverything.GotoItemWithSubscore
import runtime.routing.Location

class GotoFile(override val key: String, override val details: GoToEverythingSourceFileDetails) :
    GotoItemDetailsWithLocation, GotoItemSerializableDetails, GotoItemWithSubscore {

    /**
     * A null score becomes 0, so unscored files still report a subscore and never null. It is read
     * once at construction.
     */
    private val subscore: Long = details.score ?: 0L

    /**
     * Recomputed on every read from the project key, repository and file path; the second argument
     * is always null here.
     */
    override val location: Location
        get() = Navigator.projects.getProjectLocation(details.projectKey)
                .filesLocation(details.repository, null, details.file.path)



    override fun getSubscore(): Long {
        return subscore
    }
}
