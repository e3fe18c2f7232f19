/*
 * Holds size, version and download totals for a package.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PackageStats(
    val diskSize: Long,
    val versions: Long,
    val downloads: Long
) {
    /**
     * The no-argument form gives an all-zero value, the same as PackageStats(0, 0, 0).
     */
    constructor() : this(0, 0, 0)
}
