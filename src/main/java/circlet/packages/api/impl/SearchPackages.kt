/*
 * Extension on ProjectPackagesProxy that searches package versions. It passes the optional query,
 * the BatchInfo for paging, the project, the repository and the package name to
 * SearchPackagesResult, and returns one Batch of PackageVersionData.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackageVersionData
import runtime.batch.Batch
import runtime.batch.BatchInfo

suspend fun ProjectPackagesProxy.searchPackages(query: String?, batchInfo: BatchInfo?, project: ProjectIdentifier?,
    repository: PackageRepositoryIdentifier?, packageName: String?) : Batch<PackageVersionData> {
    return SearchPackagesResult(this, query, batchInfo, project, repository, packageName).call()
}
