/*
 * Sends the reportPackageVersionMetadata request of the ProjectPackages service for one package
 * version, writing the optional project and repository identifiers, the name, the version, the pin
 * flag and an optional comment into the body.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.client.ApiService

class ReportPackageVersionMetadataResult(private val proxy: ProjectPackagesProxy, private val packageName: String, private
    val packageVersion: String, private val pin: Boolean, private val comment: String?, private val project: ProjectIdentifier?,
    private val repository: PackageRepositoryIdentifier?) {
    suspend fun call() : Unit {
        val result = ApiService.call(null, "ProjectPackages", "reportPackageVersionMetadata",  {
            "project" sinkObjectWrapper {
                if (project !== null) project.sink(this)
            }

            "repository" sinkObjectWrapper {
                if (repository !== null) repository.sink(this)
            }

            putString("packageName", packageName)

            putString("packageVersion", packageVersion)

            // putBoolean takes the value before the key, the reverse of putString's order, and pin
            // is always written, even when false.
            putBoolean(pin, "pin")

            if (comment !== null) putString("comment", comment)
        }, true)
    }
}
