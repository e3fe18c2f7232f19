/*
 * Subscription filter view model whose shown logic turns project package repository references
 * into resolved repository objects.
 */
package circlet.packages.subscriptions

import circlet.client.api.packages.ProjectPackageRepository
import circlet.packages.PackageRepositoryInfo
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.subscriptions.SubscriptionFilterVm

class PackagesSubscriptionFilterVm : SubscriptionFilterVm {
    private suspend fun getRepositories(
        loadRepositoryRefs: suspend () -> Iterable<Ref<ProjectPackageRepository>>
    ): List<ProjectPackageRepository> {
        // The loader runs once per call, and the results keep the order of the returned
        // references.
        val projectRepositories = loadRepositoryRefs()

        return projectRepositories.mapNotNull {
            val projectRepo = PackageRepositoryInfo.Project(it).projectRepository.resolveOrThrow()
            projectRepo
        }
    }
}
