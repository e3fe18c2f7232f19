/*
 * Deprecated singleton TestDtoInterface with no state, the stateless counterpart of
 * TestDtoInterfaceDeprecatedImpl.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
@HttpApiDeprecated
object TestDtoInterfaceDeprecatedObj : TestDtoInterface
