/*
 * Derives a map of suggested meeting locations. On each call it returns null and never reads the
 * tracking argument.
 */
package circlet.meetings.vm

import circlet.meetings.MeetingsLocationStatus
import circlet.platform.api.Ref
import runtime.reactive.XTrackable

class SuggestedLocationsDerivation: Function1<XTrackable, XMap<Ref<MeetingLocationEntity>, MeetingsLocationStatus>?> {

    override fun invoke(p1: XTrackable): XMap<Ref<MeetingLocationEntity>, MeetingsLocationStatus>? {
        // The comparator is created here, but nothing uses it before null is returned.
        DataSegmentComparator()
        return null
    }
}
