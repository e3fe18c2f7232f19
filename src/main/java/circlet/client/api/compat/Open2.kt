/*
 * Adds a serializable Open variant that holds one string. Unlike Open1 and Open3, it is also
 * marked HttpApiSubclassFeatureFlag.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiSubclassFeatureFlag
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@HttpApiSubclassFeatureFlag
@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class Open2(val s: String) : Open()
