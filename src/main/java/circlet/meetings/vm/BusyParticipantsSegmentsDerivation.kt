/*
 * Returns an empty array of busy-participant segments on each call and never reads the tracking
 * context.
 */
package circlet.meetings.vm

import circlet.meetings.DataSegment
import runtime.reactive.XTrackableLifetimed

internal class BusyParticipantsSegmentsDerivation: Function1<XTrackableLifetimed, Array<DataSegment<*>>> {
    override fun invoke(derived: XTrackableLifetimed): Array<DataSegment<*>> {
        return arrayOf()
    }
}
