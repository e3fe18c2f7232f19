/*
 * Singleton IDE response body for an unsupported operation, serializable for both the API and the
 * database.
 */
package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
@IgnoreTrackingInApiFlagTest
object UnsupportedOperationIdeResponse : IdeResponseBody
