/*
 * Describes one stored file as the API returns it: its repository, path, creator, times, size,
 * downloads and metadata.
 */
package circlet.packages.files

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable

/**
 * Creator, lastModified, authors, origin, description, contentType and metadata may be null, while
 * created, downloads and diskSize are always present.
 */
@ApiSerializable
data class FileDetails(
    val type: PackageType,
    val repository: String,
    val name: String,
    val created: Long,
    val createdBy: CPrincipal?,
    val lastModified: Long?,
    val downloads: Long,
    val diskSize: Long,
    val authors: List<CPrincipal>?,
    val origin: PackageOrigin?,
    val description: String?,
    val path: String,
    val contentType: String?,
    val metadata: Map<String, String>?
)
