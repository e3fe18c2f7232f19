/*
 * Ordinary interface with a nested singleton A; other classes may also implement it.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
interface SealedInterface {

    @IgnoreTrackingInApiFlagTest
    object A : SealedInterface
}
