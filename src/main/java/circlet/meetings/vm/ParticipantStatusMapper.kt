/*
 * Reports the participation status of the participant whose user has no profile.
 */
package circlet.meetings.vm

import circlet.client.api.Participant
import circlet.common.meetings.EventParticipationStatus
import libraries.coroutines.extra.Lifetimed

class ParticipantStatusMapper : Function2<Lifetimed, Array<Participant>, EventParticipationStatus> {
    override fun invoke(p1: Lifetimed, p2: Array<Participant>): EventParticipationStatus {
        val participant = p2.firstOrNull { it.user.profile == null }
        // If no participant has a null profile, WAITING_FOR_RESPONSE is returned in place of null.
        return participant?.status ?: EventParticipationStatus.WAITING_FOR_RESPONSE
    }
}
