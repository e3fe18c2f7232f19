/*
 * Returns null for every trackable and segment pair, and neither argument is read.
 */
package circlet.meetings.vm

import circlet.meetings.Segment
import runtime.reactive.XTrackable

internal class CropSegmentFunction: Function2<XTrackable, Segment, Segment?> {
    override fun invoke(trackable: XTrackable, segment: Segment): Segment? {
        return null
    }
}
