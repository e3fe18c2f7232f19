/*
 * Passes the meeting's joining preference through unchanged.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

fun MeetingInstanceViewModel.joiningPreference(meeting: DTO_Meeting) = meeting.joiningPreference
