package mobile.meetings

import circlet.client.api.TD_MemberProfile
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.vm.MeetingParticipant
import circlet.platform.api.Ref

/**
 * Looks up each member's status by ref id. Members who are missing default to
 * WAITING_FOR_RESPONSE.
 */
private class MembersMapper : Function1<Pair<List<Ref<TD_MemberProfile>>, Map<String, EventParticipationStatus>>, List<MeetingParticipant.Member>> {
    override fun invoke(p1: Pair<List<Ref<TD_MemberProfile>>, Map<String, EventParticipationStatus>>): List<MeetingParticipant.Member> {
        return p1.first.map { member ->
            MeetingParticipant.Member(
                member,
                p1.second[member.id] ?: EventParticipationStatus.WAITING_FOR_RESPONSE
            )
        }
    }
}
