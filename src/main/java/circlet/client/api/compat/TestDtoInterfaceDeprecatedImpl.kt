/*
 * Deprecated TestDtoInterface implementation holding one string; it is a plain class, so instances
 * compare by identity.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
@HttpApiDeprecated
class TestDtoInterfaceDeprecatedImpl(val value: String) : TestDtoInterface
