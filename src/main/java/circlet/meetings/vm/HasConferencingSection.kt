/*
 * Decides whether the conferencing section applies from the selected conference kinds and the
 * event's existing conference data.
 */
package circlet.meetings.vm

import circlet.common.meetings.EventConferenceData
import circlet.common.meetings.EventConferenceKind
import libraries.coroutines.extra.Lifetimed

suspend fun Lifetimed.hasConferencingSection(data: List<EventConferenceKind?>, eventData: EventConferenceData?): Boolean {
    // True if there is more than one kind, if the first kind is present and not NONE, or if
    // eventData has a kind other than NONE. Example: [null] with null eventData gives false, while
    // [null, null] gives true because size alone decides.
    return data.size > 1
        || data.isNotEmpty() && data[0] != null && data[0] != EventConferenceKind.NONE
        || eventData?.kind.let { it != null && it != EventConferenceKind.NONE }
}
