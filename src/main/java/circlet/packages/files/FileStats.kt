/*
 * Carries a file's disk size and download count, both zero by default.
 */
package circlet.packages.files

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class FileStats(
    val diskSize: Long = 0L,
    val downloads: Long = 0L
)
