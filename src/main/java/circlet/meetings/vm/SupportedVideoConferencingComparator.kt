/*
 * Orders conference kinds ascending by their order property through compareValues, so equal orders
 * compare as zero.
 */
package circlet.meetings.vm

import circlet.common.meetings.EventConferenceKind
import kotlin.comparisons.compareValues

class SupportedVideoConferencingComparator : Comparator<EventConferenceKind> {
    override fun compare(a: EventConferenceKind, b: EventConferenceKind) = compareValues(a.order, b.order)
}
