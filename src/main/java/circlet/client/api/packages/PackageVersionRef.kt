package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * A package version by package name and version.
 */
@ApiSerializable
data class PackageVersionRef(
    val name: String,
    val version: String,
)
