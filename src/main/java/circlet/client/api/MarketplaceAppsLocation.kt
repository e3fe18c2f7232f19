/*
 * Routing location that takes its path from the caller and declares an empty companion object.
 */
package circlet.client.api

import runtime.routing.Location

public class MarketplaceAppsLocation(location: kotlin.String) : Location(location) {
    public companion object
}
