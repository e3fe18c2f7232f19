/*
 * Experimental TestDtoInterface class holding one string; it is not a data class, so equality and
 * toString use the Object defaults.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
@HttpApiExperimental
class TestDtoInterfaceExperimentalImpl(val value: String) : TestDtoInterface
