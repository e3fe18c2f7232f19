/*
 * Parses the sync batch JSON reply by delegating to parseSyncBatch.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun syncBatchParser(element: JsonElement, context: CallContext): Any? =
    parseSyncBatch(element, context)
