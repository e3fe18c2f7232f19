/*
 * Extension on ProjectPackagesProxy that fetches a repository's own PackagesAccess by delegating
 * to RepositoryOwnAccessResult and returning the result of its call().
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackagesAccess

suspend fun ProjectPackagesProxy.repositoryOwnAccess(project: ProjectIdentifier?,
    repository: PackageRepositoryIdentifier?) : PackagesAccess {
    return RepositoryOwnAccessResult(this, project, repository).call()
}
