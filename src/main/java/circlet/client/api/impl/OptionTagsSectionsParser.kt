package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseRecordList to the suspend parser function shape used by API calls.
 */
private class OptionTagsSectionsParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRecordList<Any>(element, context, null)
    }
}
