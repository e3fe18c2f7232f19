/*
 * Reads a single PathStatistics record through parseRecord, and the declared return type allows
 * null.
 */
package circlet.client.api.impl

import circlet.client.api.PathStatistics
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parsePathStatisticsElement(json: JsonElement, context: CallContext): PathStatistics? =
    parseRecord<PathStatistics>(json, context, "PathStatistics")
