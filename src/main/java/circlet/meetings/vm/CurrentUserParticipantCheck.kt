/*
 * Decides whether the participant whose user has no profile is attending the meeting.
 */
package circlet.meetings.vm

import circlet.client.api.Participant
import circlet.common.meetings.isAttending
import libraries.coroutines.extra.Lifetimed

class CurrentUserParticipantCheck : Function2<Lifetimed, Array<Participant>, Boolean> {
    override fun invoke(p1: Lifetimed, p2: Array<Participant>): Boolean {
        // Only the first participant with a null profile is checked; if there is none, the result
        // is false.
        val status = p2.firstOrNull { it.user.profile == null }?.status
        return status != null && status.isAttending()
    }
}
