/*
 * A sealed hierarchy that mixes a singleton subtype with a class subtype whose constructor takes a
 * string.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
sealed class WithObject {
    @IgnoreTrackingInApiFlagTest
    object ObjectDescender : WithObject()

    @IgnoreTrackingInApiFlagTest
    class ClassDescender(value: String) : WithObject()
}
