/*
 * Routing location that passes a given location string to Location, with an empty companion.
 */
package circlet.client.api

import runtime.routing.Location

class HttpApiPlaygroundLocation(location : String) : Location(location) {
    companion object
}
