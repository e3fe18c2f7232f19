/*
 * Uses the meeting's hidden flag as the hidden private event answer.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

fun MeetingInstanceViewModel.isHiddenPrivateEvent(meeting: DTO_Meeting) =
    meeting.hidden
