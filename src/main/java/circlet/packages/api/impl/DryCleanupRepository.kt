/*
 * Calls dryCleanupRepositoryResult with null arguments and casts the result to DryCleanupResults.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.DryCleanupResults

suspend fun ProjectPackagesProxy.dryCleanupRepository(): DryCleanupResults {
    val result = dryCleanupRepositoryResult(null, null, null)
    return result as DryCleanupResults
}
