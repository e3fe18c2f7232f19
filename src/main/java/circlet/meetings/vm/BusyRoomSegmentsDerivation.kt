/*
 * Returns an empty map from meeting location reference to busy segments on each call. The tracking
 * context passed in is not read.
 */
package circlet.meetings.vm

import circlet.meetings.DataSegment
import circlet.platform.api.Ref
import runtime.reactive.XTrackableLifetimed

internal class BusyRoomSegmentsDerivation: Function1<XTrackableLifetimed, Map<Ref<MeetingLocationEntity>, Array<DataSegment<*>>>> {
    override fun invoke(derived: XTrackableLifetimed): Map<Ref<MeetingLocationEntity>, Array<DataSegment<*>>> {
        return mapOf()
    }
}
