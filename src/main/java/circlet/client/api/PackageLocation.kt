/*
 * Routing Location type that passes its location string unchanged to Location.
 */
package circlet.client.api

import runtime.routing.Location

class PackageLocation(
    location: String
) : Location(location)
