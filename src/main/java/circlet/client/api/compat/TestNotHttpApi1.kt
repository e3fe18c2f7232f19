/*
 * Declares two serializable singleton implementations of one interface that differ only in their
 * markings.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
internal interface TestNotHttpApi1 {

    @ApiSerializable
    @IgnoreTrackingInApiFlagTest
    object T1A : TestNotHttpApi1

    /**
     * Only this object carries NotHttpApi, so T1A serves as its unmarked counterpart.
     */
    @NotHttpApi
    @ApiSerializable
    @IgnoreTrackingInApiFlagTest
    object T1B : TestNotHttpApi1
}
