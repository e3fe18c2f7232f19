/*
 * Adapts parseSyncBatch, typed to TD_Team and given the "TD_Team" name, to the service parser
 * function type.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SyncBatchElementParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(it: JsonElement, callContext: CallContext): Any? {
        return parseSyncBatch<TD_Team>(it, callContext, "TD_Team")
    }
}
