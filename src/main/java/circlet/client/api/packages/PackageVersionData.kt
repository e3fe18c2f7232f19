/*
 * Carries one package version with its identity fields from PackageVersion and the pin flag from
 * PinnableVersionInfo. It also holds timestamps, download count, comment, size and path, each of
 * which may be absent.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PackageVersionData(
    override val type: PackageType,
    override val repository: String,
    override val name: String,
    override val version: String,
    override val tags: List<String>?,
    override val pinned: Boolean,
    val created: Long?,
    val lastAccessed: Long?,
    val downloads: Long?,
    val comment: String?,
    val diskSize: Long?,
    val path: String?,
) : PackageVersion, PinnableVersionInfo
