/*
 * A Package variant for a single file or directory entry, told apart by fileType, with repository,
 * path, created and size values.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FileData(
    val type : PackageType,
    val repository: String,
    val name: String,
    val path: String,
    val fileType: FileDataType,
    val created: Long,
    val size: Long
) : Package {
}
