/*
 * Declares a routing Location whose label is always "permissions"; the location string passes
 * straight through.
 */
package circlet.client.api

import runtime.routing.Location

class ProjectPermissionLocation(
    location: String,
) : Location(location, label = "permissions")
