/*
 * Wraps parsePackageStats as a suspend parser that yields PackageStats or null; the call context
 * goes unused.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.PackageStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PackageStatsParser : suspend (JsonElement, CallContext) -> PackageStats? {
    override suspend fun invoke(element: JsonElement, context: CallContext) = parsePackageStats(element)
}
