package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

/**
 * Throws from its constructor when [fail] is set, simulating a parsing error.
 */
@IgnoreTrackingInApiFlagTest
class TrickyNonParsablePayload(fail: Boolean) {
    init {
        if (fail) throw NullPointerException("artificial parsing error")
    }

    companion object {
        /**
         * Built with fail set to false, so initializing the companion never throws.
         */
        val instance = TrickyNonParsablePayload(false)
    }
}
