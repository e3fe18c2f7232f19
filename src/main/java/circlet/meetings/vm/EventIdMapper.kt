/*
 * Derives an event id by prefixing the meeting id, so id 42 becomes meeting-42.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

operator fun EventIdMapper.invoke(meeting: DTO_Meeting) : String = run {
    "meeting-${meeting.meetingId}"
}
