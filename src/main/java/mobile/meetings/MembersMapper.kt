/*
 * Pairs each member reference with its participation status, keeping list order, and defaults
 * members absent from the map to WAITING_FOR_RESPONSE.
 */
package mobile.meetings

import circlet.client.api.TD_MemberProfile
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.vm.MeetingParticipant
import circlet.platform.api.Ref

private class MembersMapper : Function1<Pair<List<Ref<TD_MemberProfile>>, Map<String, EventParticipationStatus>>, List<MeetingParticipant.Member>> {
    override fun invoke(membersAndStatuses: Pair<List<Ref<TD_MemberProfile>>, Map<String, EventParticipationStatus>>): List<MeetingParticipant.Member> {
        // The status map is looked up by member.id, so an entry stored under any other key is
        // never matched.
        return membersAndStatuses.first.map { member ->
            MeetingParticipant.Member(
                member,
                membersAndStatuses.second[member.id] ?: EventParticipationStatus.WAITING_FOR_RESPONSE
            )
        }
    }
}
