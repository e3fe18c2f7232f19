/*
 * Holds size and count figures for a repository. Byte size and both counts are required, while the
 * usage share and the used and total disk figures may be null.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PackageRepositoryStats(
    val diskSize: Long,
    val diskSizeInPercent: Double?,
    val diskSizeUsed: Long?,
    val diskSizeTotal: Long?,
    val packages: Int,
    val packageVersions: Int
)
