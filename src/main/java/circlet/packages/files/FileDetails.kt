package circlet.packages.files

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable

/**
 * A file in a files repository exposed as a package. The path and content type are file-specific,
 * and last modified and metadata may be null.
 */
@ApiSerializable
data class FileDetails(
    override val type: PackageType,
    override val repository: String,
    override val name: String,
    override val created: Long,
    override val createdBy: CPrincipal?,
    override val lastModified: Long?,
    override val downloads: Long,
    override val diskSize: Long,
    override val authors: List<CPrincipal>?,
    override val origin: PackageOrigin?,
    override val description: String?,
    val path: String,
    val contentType: String?,
    override val metadata: Map<String, String>?
) : circlet.client.api.packages.Package
