/*
 * Serializable language entry pairing a code with a name, marked with IgnoreTrackingInApiFlagTest.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class GrazieLang(val code: String, val name: String)
