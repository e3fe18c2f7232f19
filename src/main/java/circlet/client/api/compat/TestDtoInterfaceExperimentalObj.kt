/*
 * Stateless experimental singleton implementing TestDtoInterface, matching the experimental class
 * form but without a value.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
@HttpApiExperimental
object TestDtoInterfaceExperimentalObj : TestDtoInterface
