/*
 * Function object typed to take an XTrackable and a meeting Segment and return Any?.
 */
package circlet.meetings.vm

import circlet.meetings.Segment
import runtime.reactive.XTrackable

class ToLocalMinutesLambda : (XTrackable, Segment) -> Any? {
    init {
        throw NullPointerException()
    }

    override fun invoke(live: XTrackable, segment: Segment): Any? =
        throw NullPointerException()
}
