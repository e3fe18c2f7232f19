/*
 * A serializable reference to a package repository of one package type, holding lists of global
 * and project repository refs, a creation time, an optional principal and a version number.
 */
package circlet.packages.api

import circlet.client.api.CPrincipal
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PackageRepositoryRef(
    val id: String,
    val type: PackageType,
    val globalRefs: List <Ref<GlobalPackageRepository>>,
    val projectRefs: List <Ref<ProjectPackageRepository>>,
    val createdAt: Long,
    val principal: CPrincipal?,
    val version: Long
)
