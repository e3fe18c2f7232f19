/*
 * Adds a serializable Open variant that holds a single integer.
 */
package circlet.client.api.compat

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class Open1(val i : Int) : Open()
