/*
 * Routing location with an empty path whose map child location is built lazily.
 */
package circlet.client.api

import runtime.routing.Location

public class ManageLocationLocation protected constructor() : Location("") {
    public val map: Location by lazy { Location("map") }

    public companion object
}
