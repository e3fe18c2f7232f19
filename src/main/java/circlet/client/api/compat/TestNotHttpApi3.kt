/*
 * Combines URL-parameter markings with NotHttpApi on one sealed hierarchy, covering three mixes: a
 * constant only, a constant plus NotHttpApi, and NotHttpApi alone.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@HttpApiUrlParam
internal sealed class TestNotHttpApi3 {

    @HttpApiUrlParam.Const
    @ApiSerializable
    @IgnoreTrackingInApiFlagTest
    object T3A : TestNotHttpApi3()

    @HttpApiUrlParam.Const
    @NotHttpApi
    @ApiSerializable
    @IgnoreTrackingInApiFlagTest
    object T3B : TestNotHttpApi3()

    /**
     * Unlike its siblings, this object lacks HttpApiUrlParam.Const even though its parent is a URL
     * parameter.
     */
    @NotHttpApi
    @ApiSerializable
    @IgnoreTrackingInApiFlagTest
    object T3C : TestNotHttpApi3()
}
