/*
 * Reads the getRepositoryStats reply with parsePackageRepositoryStats, which receives only the
 * element and not the call context.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class GetRepositoryStatsResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parsePackageRepositoryStats(element)
}
