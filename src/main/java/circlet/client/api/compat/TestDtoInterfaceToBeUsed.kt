/*
 * Unmarked TestDtoInterface class wrapping one string, alongside the deprecated and experimental
 * variants.
 */
package circlet.client.api.compat

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
class TestDtoInterfaceToBeUsed(val value: String) : TestDtoInterface
