/*
 * Bundles the current product version with the available releases and whether update checks are
 * enabled.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class CProductUpdates(
    val currentVersion: CProductVersion,
    val updates: List<CProductRelease>,
    val updatesCheckEnabled: Boolean
)
