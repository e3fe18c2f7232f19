/*
 * Sealed serializable hierarchy with deprecated and experimental variants, each as a singleton
 * object and as a string-holding class, plus one unmarked class.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
sealed class TestDtoSealedClass {

    @HttpApiDeprecated
    @IgnoreTrackingInApiFlagTest
    object DeprecatedObj : TestDtoSealedClass()

    @HttpApiExperimental
    @IgnoreTrackingInApiFlagTest
    object ExperimentalObj : TestDtoSealedClass()

    @HttpApiDeprecated
    @IgnoreTrackingInApiFlagTest
    class Deprecated(val value: String) : TestDtoSealedClass()

    @HttpApiExperimental
    @IgnoreTrackingInApiFlagTest
    class Experimental(val value: String) : TestDtoSealedClass()

    /**
     * ToBeUsed carries neither marker nor the tracking-ignore annotation, unlike every other
     * variant here; a when over this type must still cover all five subclasses.
     */
    class ToBeUsed(val value: String) : TestDtoSealedClass()
}
