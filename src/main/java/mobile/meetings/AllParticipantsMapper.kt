/*
 * Wraps member, team and external participant lists, given as one triple, into a single
 * MeetingParticipants value, each list passed in the same position it holds.
 */
package mobile.meetings

import circlet.meetings.vm.MeetingParticipant
import circlet.meetings.vm.MeetingParticipants

private class AllParticipantsMapper : (Triple<List<MeetingParticipant.Member>, List<MeetingParticipant.Team>, List<MeetingParticipant.External>>) -> MeetingParticipants {
    override fun invoke(it: Triple<List<MeetingParticipant.Member>, List<MeetingParticipant.Team>, List<MeetingParticipant.External>>): MeetingParticipants {
        return MeetingParticipants(
            it.first,
            it.second,
            it.third
        )
    }
}
