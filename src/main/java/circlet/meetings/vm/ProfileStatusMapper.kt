/*
 * Builds a lookup from each participant's user profile to that participant's status.
 */
package circlet.meetings.vm

import circlet.client.api.Participant
import circlet.common.meetings.EventParticipationStatus
import libraries.coroutines.extra.Lifetimed

class ProfileStatusMapper : Function2<Lifetimed, Array<Participant>, Map<Any?, EventParticipationStatus?>> {
    override fun invoke(p1: Lifetimed, p2: Array<Participant>): Map<Any?, EventParticipationStatus?> {
        // associate keeps the last entry for a repeated profile, so several null-profile
        // participants collapse into one key.
        return p2.associate { it.user.profile to it.status }
    }
}
