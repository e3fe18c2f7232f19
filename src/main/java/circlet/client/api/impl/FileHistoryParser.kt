package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun fileHistoryParser(array: JsonElement, context: CallContext): Any? {
    // All parsing is left to parseFileHistory, and this wrapper adds no checks of its own.
    return parseFileHistory(array, context)
}
