/*
 * Builds a short participant list from meeting participants: with no members it returns at most
 * one external participant followed by at most one team, so if both are empty the list is empty.
 */
package mobile.meetings

import circlet.meetings.vm.MeetingParticipants
import libraries.coroutines.extra.Lifetimed

private class CalendarEventPreviewVMImpProfiles1 : Function2<Lifetimed, MeetingParticipants, Any?> {
  public override operator final fun `invoke`(lifetimed: Lifetimed, that: MeetingParticipants): Any? = with(that) { 
        if (members.isNotEmpty()) {
            members.size
            TODO()
        } else {
            external.take(1) + teams.take(1)
        }
    }
}
