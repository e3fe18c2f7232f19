/*
 * Sends the reportPackageMetadata request of the ProjectPackages service, writing the optional
 * project and repository identifiers, the package name and an optional connection id into the
 * request body; the caller gets nothing back.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.client.ApiService

class ReportPackageMetadataResult(
    private val proxy: ProjectPackagesProxy, private val packageName: String,
    private val connectionId: String?, private val project: ProjectIdentifier?, private val repository: PackageRepositoryIdentifier?
) {
    suspend fun call() : Unit {
        val result = ApiService.call(null, "ProjectPackages", "reportPackageMetadata",  {
            "project" sinkObjectWrapper {
                // With a null project the block sinks nothing, but the project wrapper is still
                // opened, and the same holds for repository.
                if (project !== null) project.sink(this)
            }

            "repository" sinkObjectWrapper {
                if (repository !== null) repository.sink(this)
            }

            putString("packageName", packageName)

            if (connectionId !== null) putString("connectionId", connectionId)
        }, true)
    }
}
