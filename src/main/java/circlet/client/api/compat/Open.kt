/*
 * Declares the sealed base Open and its nested subclass Open3, which wraps an OpenRefResult.
 */
package circlet.client.api.compat

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
sealed class Open {

    @ApiSerializable
    @IgnoreTrackingInApiFlagTest
    data class Open3(val result: OpenRefResult) : Open()
}
