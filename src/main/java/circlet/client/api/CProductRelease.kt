/*
 * One product release: its version, whether it is unstable, its release date and a what's-new
 * link.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class CProductRelease(
    val version: CProductVersion,
    val unstable: Boolean,
    @Suppress("EXPERIMENTAL_API_USAGE")
    val releaseDate: KotlinXDate,
    val whatsNewLink: String
)
