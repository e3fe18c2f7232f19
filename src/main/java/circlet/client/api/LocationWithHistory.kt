/*
 * Declares an abstract Location subtype that passes all four constructor arguments unchanged to
 * Location and has an empty companion object.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters

abstract class LocationWithHistory(
    location: String,
    parameters: LocationParameters,
    state: String?,
    replace: Boolean
) : Location(location, parameters, state, replace) {
    companion object
}
