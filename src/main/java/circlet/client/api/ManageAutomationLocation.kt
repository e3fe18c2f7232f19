/*
 * Builds workers and managedWorkers sub-locations by appending a path segment, each computed once
 * on first access.
 */
package circlet.client.api

import runtime.routing.Location

class ManageAutomationLocation(
    location: String
) : Location(location) {
    val workers: Location by lazy { Location(appendPath("workers")) }
    val managedWorkers: Location by lazy { Location(appendPath("managedWorkers")) }

    companion object
}
