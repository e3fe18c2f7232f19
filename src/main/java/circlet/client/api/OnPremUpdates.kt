/*
 * Returns product updates for the withUnstable and checkNow flags; marked
 * IgnoreTrackingInApiFlagTest.
 */
package circlet.client.api

import circlet.platform.api.Api

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
interface OnPremUpdates : Api {
    suspend fun updates(withUnstable: Boolean, checkNow: Boolean): CProductUpdates
}
