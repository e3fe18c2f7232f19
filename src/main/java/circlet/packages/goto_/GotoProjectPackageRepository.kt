/*
 * Go-to details for a project package repository that carry the item's key and data and work out
 * where the item navigates. The location is a getter, so each read resolves the project and the
 * inner repository again. The path is built in nested steps: the project's location plus
 * "packages", then the lowercased type id, then the repository name. For example, project ABC,
 * type id "Maven" and repository releases end at ABC's project location followed by
 * packages/maven/releases.
 */
package circlet.packages.goto_

import circlet.client.api.Navigator
import circlet.client.api.PackageLocation
import circlet.client.api.PackageRepositoryLocation
import circlet.client.api.PackagesLocation
import circlet.client.api.ProjectsLocation
import circlet.client.api.packages.ProjectPackageRepository
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.packages.api.goto_.GoToEverythingProjectPackageRepositoryData
import circlet.platform.client.resolveOrThrow
import runtime.routing.Location

class GotoProjectPackageRepository(
    override val key: String,
    private val repository: ProjectPackageRepository,
    override val details: GoToEverythingProjectPackageRepositoryData,
) : GotoItemDetailsWithLocation, GotoItemSerializableDetails {

    override val location: Location
        get() {
            val project = resolveOrThrow(repository.project)
            val packageRepository = resolveOrThrow(repository.repository)

            val packagesLocation = ProjectsLocation.getProjectLocation(Navigator.projects, project.key)
                .appendPath("packages")
            // The type id is lowercased here, while the go-to key built in registerPackagesGoto
            // keeps the id's case.
            val packageTypeLocation =
                PackagesLocation(packagesLocation)
                    .appendPath(packageRepository.type.id
                            .lowercase())
            val packageRepositoryLocation =
                PackageRepositoryLocation(packageTypeLocation)
                    .appendPath(repository.name)
            return PackageLocation(packageRepositoryLocation)
        }
}
