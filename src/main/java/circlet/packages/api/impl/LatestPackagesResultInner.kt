/*
 * Hands the getLatestPackages reply and call context to parseBatchPackageVersionData, returning
 * its nullable batch rather than a list.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class LatestPackagesResultInner {
    internal suspend operator fun invoke(
        json: JsonElement,
        context: CallContext
    ): Batch<*>? {
        return parseBatchPackageVersionData(json, context)
    }
}
