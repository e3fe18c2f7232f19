/*
 * Builds the route location for one app under this apps location.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import runtime.routing.Location

class AppsLocation(location: String) : Location(location) {
    fun locationFor(app: ES_App): AppLocation {
        // Slashes are stripped so the name forms one path segment, e.g. name "a/b" with id "7"
        // gives "ab-7".
        val appNameWithoutSla = app.name.replace("/", "")
        val locationString = appNameWithoutSla + "-" + app.id
        return AppLocation(appendPath(locationString))
    }

    companion object
}
