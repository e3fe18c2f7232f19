/*
 * Adapts parsePathStatisticsElement to the parser signature the service call expects, and passes
 * both the JSON element and the call context through.
 */
package circlet.client.api.impl

import circlet.client.api.PathStatistics
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PathStatisticsResultParser() : suspend (JsonElement, CallContext) -> PathStatistics? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): PathStatistics? {
        return parsePathStatisticsElement(p1, p2)
    }
}
