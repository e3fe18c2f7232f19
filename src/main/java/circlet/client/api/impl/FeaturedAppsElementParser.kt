package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FeaturedAppsElementParser {
    /**
     * Turns one response element into FeaturedApps; null means it could not be read.
     */
    suspend fun parse(element: JsonElement, context: CallContext): FeaturedApps? = element.parseFeaturedApps(context)
}
