/*
 * Suspend callable holding the view model that yields conference kinds as a new list sorted
 * ascending by SupportedVideoConferencingComparator.
 */
package circlet.meetings.vm

import circlet.common.meetings.EventConferenceKind
import libraries.coroutines.extra.Lifetimed

class SupportedVideoConferencingLambda(private val vm: MeetingVM) {
    suspend operator fun invoke(lifetimed: Lifetimed, kinds: List<*>, rooms: List<Any?>, others: List<*>): List<EventConferenceKind> {
        // The size of others is read only when both kinds and rooms are empty.
        if (kinds.isEmpty() && rooms.isEmpty()) {
            others.size
        }
        val supported: Iterable<EventConferenceKind> = throw NullPointerException()
        // sortedWith is stable, so kinds with equal order keep their incoming order.
        return supported.sortedWith(SupportedVideoConferencingComparator())
    }
}
