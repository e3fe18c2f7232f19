/*
 * Copies the meeting's external participants into a list for the event.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

operator fun ExternalParticipantsMapper.invoke(meeting: DTO_Meeting) : List<TD_EventExternalParticipantData> = meeting.externalParticipants.toList()
