/*
 * Route to an issue board, labelled "issue-boards", with a lazily built settings sub-route.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.singleParameter

/**
 * When restoreFilters is true, the restore-filters parameter is "true"; when it is false, the
 * parameter value is null.
 */
class BoardLocation(location: String, restoreFilters: Boolean) : Location(location, singleParameter("restore-filters", if (restoreFilters) "true" else null), "issue-boards", false) {

    /**
     * Built on first access by appending "settings" to this board's path.
     */
    val settings : Lazy<BoardSettingsLocation> = lazy { BoardSettingsLocation(appendPath("settings")) }

    companion object
}
