package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates to parseAnyBatch; the result is untyped and callers cast it.
 */
suspend fun projectActivitiesBatchResultParser(jsonElement: JsonElement, context: CallContext): Any? {
    return parseAnyBatch(jsonElement, context)
}
