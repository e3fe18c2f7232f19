/*
 * Permission context for one package repository: it holds a reference to the repository and
 * derives its identifier from that reference's id.
 */
package circlet.client.api

import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class PackageRepositoryPermissionContext(
    val repository: Ref<ProjectPackageRepository>
) : PermissionContextApi {
    /**
     * Built anew on each read, but equal repository ids give identifiers that compare equal.
     */
    override val identifier: PermissionContextIdentifier
        get() = PackageRepositoryPermissionContextIdentifier(repository.id)
}
