/*
 * Routing Location type that forwards the given location string unchanged to its base.
 */
package circlet.client.api

import runtime.routing.Location

class PackageRepositoryLocation(
    location: String
) : Location(location)
