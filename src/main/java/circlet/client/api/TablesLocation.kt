/*
 * Routing location for tables that passes its location string straight to Location.
 */
package circlet.client.api

import runtime.routing.Location

class TablesLocation(location: String) : Location(location) {
    companion object
}
