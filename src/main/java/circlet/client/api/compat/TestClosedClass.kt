/*
 * Serializable class of three optional strings that all default to null, so it can be built with
 * no arguments; one field is marked deprecated and one experimental.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class TestClosedClass(
    val good: String? = null,
    @HttpApiDeprecated
    val deprecated: String? = null,
    @HttpApiExperimental
    val experimental: String? = null
)
