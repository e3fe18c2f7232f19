/*
 * Calls listPackageVersionsByNameResult with eight null arguments and casts the result to Batch.
 */
package circlet.packages.api.impl

import runtime.batch.Batch

suspend fun ProjectPackagesProxy.listPackageVersionsByName(): Batch {
    return listPackageVersionsByNameResult(null, null, null, null, null, null, null, null) as Batch
}
