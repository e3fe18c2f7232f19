package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceApp
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FeaturedAppsElementParser {
    /**
     * Turns one response element into the featured apps.
     */
    suspend fun parse(element: JsonElement, context: CallContext): List<MarketplaceApp> = parseFeaturedApps(element, context)
}
