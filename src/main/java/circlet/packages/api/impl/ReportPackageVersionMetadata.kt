/*
 * Extension on ProjectPackagesProxy that reports package version metadata by building a
 * ReportPackageVersionMetadataResult from its arguments, with itself as proxy, and awaiting its
 * call().
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier

suspend fun ProjectPackagesProxy.reportPackageVersionMetadata(packageName: String, packageVersion: String, pin: Boolean, comment: String?, project: ProjectIdentifier?, repository: PackageRepositoryIdentifier?) : Unit {
    return ReportPackageVersionMetadataResult(this, packageName, packageVersion, pin, comment, project, repository).call()
}
