package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

class PrivateFeedsParser {
    /**
     * Reads each feed of the array through parsePrivateFeed, returning Any? to fit a generic parser slot.
     */
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return (element as JsonArray).elements().map { parsePrivateFeed(it, context) }
    }
}
