/*
 * A Package variant for a whole package, carrying its type, repository, name, versions, updated
 * and lastVersion values.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PackageData(
    val type : PackageType,
    val repository: String,
    val name: String,
    val versions: Long,
    val updated: Long,
    val lastVersion: String
) : Package {}
