/*
 * Repeats the NotHttpApi pairing with a sealed class instead of an interface, so these two objects
 * are its only subtypes.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
internal sealed class TestNotHttpApi2 {

    @ApiSerializable
    @IgnoreTrackingInApiFlagTest
    object T2A : TestNotHttpApi2()

    @NotHttpApi
    @ApiSerializable
    @IgnoreTrackingInApiFlagTest
    object T2B : TestNotHttpApi2()
}
