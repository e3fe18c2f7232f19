/*
 * Looks up one profile's participation status in a map keyed by profile id.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.Ref

internal class ParticipantStatus(
    private val statusByProfile: Map<String, EventParticipationStatus>,
    private val profileRef: Ref<TD_MemberProfile>?
)  {
    operator fun invoke(): EventParticipationStatus? {
        // A null profile ref or an id missing from the map both give WAITING_FOR_RESPONSE, so the
        // result is never actually null.
        return profileRef?.let { statusByProfile[it.id] } ?: EventParticipationStatus.WAITING_FOR_RESPONSE
    }
}
