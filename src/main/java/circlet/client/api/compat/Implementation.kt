/*
 * Provides a serializable data class that carries one string and implements Interface.
 */
package circlet.client.api.compat

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@ApiSerializable
data class Implementation(val s : String) : Interface
