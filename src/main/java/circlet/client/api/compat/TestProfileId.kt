/*
 * Models a URL parameter as a sealed class with two variable forms and one constant form.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiUrlParam

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@HttpApiUrlParam
internal sealed class TestProfileId {

    @IgnoreTrackingInApiFlagTest
    @HttpApiUrlParam.Var
    class Id : TestProfileId()

    @IgnoreTrackingInApiFlagTest
    @HttpApiUrlParam.Var
    class UsernameAndProfile : TestProfileId()

    /**
     * The only constant form, and the only subtype declared as an object rather than a class.
     */
    @IgnoreTrackingInApiFlagTest
    @HttpApiUrlParam.Const
    object Me : TestProfileId()
}
