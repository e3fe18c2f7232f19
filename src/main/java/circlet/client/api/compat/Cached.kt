/*
 * Pairs a string id with an integer value in an immutable data class.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
data class Cached(
        val id : String,
        val value : Int
)
