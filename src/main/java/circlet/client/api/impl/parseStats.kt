/*
 * Reads TD_Stats by handing the element to parseRecord under "TD_Stats".
 */
package circlet.client.api.impl

import circlet.client.api.TD_Stats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseStats(json: JsonElement, context: CallContext): TD_Stats =
    parseRecord<TD_Stats>(json, context, "TD_Stats")
