/*
 * Routing location with an empty path. Each of its two lazy child locations takes its segment from
 * the name of a MarketplaceAppTab constant.
 */
package circlet.client.api

import runtime.routing.Location

public class MarketplaceAppLocation protected constructor() : Location("") {
    public val overview: Location by lazy { Location(MarketplaceAppTab.Overview.name) }

    public val reviews: Location by lazy { Location(MarketplaceAppTab.Reviews.name) }
}
