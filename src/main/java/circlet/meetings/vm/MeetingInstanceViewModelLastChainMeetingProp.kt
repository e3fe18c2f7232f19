/*
 * Returns a lifetimed suspend block that fetches activity feed counters for the meeting without
 * flags.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import libraries.coroutines.extra.Lifetimed

fun MeetingInstanceViewModel.lastChainMeetingProp(meeting: DTO_Meeting): suspend Lifetimed.() -> Unit = {
    val flags = MeetingDetailsVM.NO_FLAGS
    activityFeedRepository.getCounters(this, meeting, flags)
}
