/*
 * Yields no crop segment on any call and does not read the tracked live context.
 */
package circlet.meetings.vm

import circlet.meetings.Segment
import runtime.reactive.XTrackable

class CropLiveDerivation: Function1<XTrackable, Segment?> {
    override fun invoke(live: XTrackable): Segment? {
        return null
    }
}
