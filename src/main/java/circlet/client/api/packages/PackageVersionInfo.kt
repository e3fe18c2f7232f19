/*
 * Minimal version record with type, repository, name, version and tags, serializable for both the
 * API and the database; it has no pin flag or usage figures.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class PackageVersionInfo(
    val type : PackageType,
    val repository: String,
    val name: String,
    val version: String,
    val tags: List<String>?
) : PackageVersion
