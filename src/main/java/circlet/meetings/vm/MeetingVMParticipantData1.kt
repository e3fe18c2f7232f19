/*
 * Packs the participant profile refs, the team refs and the conflict types to skip into a
 * MeetingVM.ParticipantData value.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarEventType
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref

import libraries.coroutines.extra.Lifetimed

internal class MeetingVMParticipantData1: (Lifetimed, List<Ref<TD_MemberProfile>>, List<Ref<TD_Team>>, Array<CalendarEventType>) -> Any? {
    override fun invoke(lifetimed: Lifetimed, profiles: List<Ref<TD_MemberProfile>>, teams: List<Ref<TD_Team>>, conflictsToSkip: Array<CalendarEventType>): Any? {
        // toList copies the array into a new list, so later writes to the array do not reach the
        // ParticipantData.
        return MeetingVM.ParticipantData(profiles, teams, conflictsToSkip.toList())
    }
}
