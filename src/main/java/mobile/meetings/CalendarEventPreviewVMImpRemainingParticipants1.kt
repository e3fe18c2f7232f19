/*
 * Works on meeting participants, starting from the member count, and is called as a function of a
 * lifetimed owner and the participants.
 */
package mobile.meetings

import circlet.meetings.vm.MeetingParticipants
import libraries.coroutines.extra.Lifetimed

private class CalendarEventPreviewVMImpRemainingParticipants1 : Function2<Lifetimed, MeetingParticipants, Any?> {
  public override operator final fun `invoke`(lifetimed: Lifetimed, that: MeetingParticipants): Any? = with(that) {
        members.size
        TODO()
    }
}
