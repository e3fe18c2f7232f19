/*
 * Data class wrapping a single TestEvent, so its equality follows the wrapped event.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
data class TestEventWrapper(val event: TestEvent)
