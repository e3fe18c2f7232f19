/*
 * Maps a data segment to its bare Segment and drops the attached data.
 */
package circlet.meetings.vm

import circlet.meetings.DataSegment
import circlet.meetings.Segment

internal class BuildingSegmentsSelector: Function1<DataSegment<*>, Segment> {
    override fun invoke(segment: DataSegment<*>): Segment {
        return segment.segment
    }
}
