/*
 * Parses a JSON element as a DocumentsStats record by delegating to parseRecord with that type
 * name.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentsStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseStatsElement(__receiver: JsonElement, callContext: CallContext) = parseRecord<DocumentsStats>(__receiver, callContext, "DocumentsStats")
