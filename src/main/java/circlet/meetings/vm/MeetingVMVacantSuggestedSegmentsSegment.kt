/*
 * Returns the segment part of a DataSegment and ignores its data.
 */
package circlet.meetings.vm

import circlet.meetings.DataSegment

internal class MeetingVMVacantSuggestedSegmentsSegment: (DataSegment<*>) -> Any? {
    override fun invoke(dataSegment: DataSegment<*>): Any? {
        return dataSegment.segment
    }
}
