package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class PrivateFeedsParser {
    /**
     * This delegates unchanged to parsePrivateFeeds, returning Any? to fit a generic parser slot.
     */
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parsePrivateFeeds(element, context)
    }
}
