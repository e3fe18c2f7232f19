/*
 * Distinguishes a global package repository from one bound to a specific project repository
 * reference.
 */
package circlet.packages

import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.Ref

sealed class PackageRepositoryInfo {
    class Global : PackageRepositoryInfo()
    class Project(val projectRepository: Ref<ProjectPackageRepository>) : PackageRepositoryInfo()
}
