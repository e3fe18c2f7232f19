/*
 * Serializable marker interface implemented by deprecated, experimental and unmarked classes and
 * objects.
 */
package circlet.client.api.compat

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
interface TestDtoInterface
