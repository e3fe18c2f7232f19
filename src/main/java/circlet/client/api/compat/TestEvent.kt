/*
 * Sealed event type with two data variants, one carrying an Int and one a String, each with a
 * nested TestRefData.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
sealed class TestEvent {
    @IgnoreTrackingInApiFlagTest
    data class TestEvent1(val i: Int, val nested: TestRefData) : TestEvent()

    @IgnoreTrackingInApiFlagTest
    data class TestEvent2(val s: String, val nested: TestRefData) : TestEvent()
}
