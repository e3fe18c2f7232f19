/*
 * Defines a serializable record that holds a data string along with the id and arena id that
 * ARecord requires.
 */
package circlet.client.api.compat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class OpenRefData(val data: String, override val id : String, override val arenaId : String) : ARecord
