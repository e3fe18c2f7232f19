package circlet.client.api

import runtime.routing.Location

/**
 * The permissions settings page.
 */
class PermissionsLocation(location: String) : Location(location) {
    companion object
}
