/*
 * Function object that returns a meeting's organizer and ignores the lifetime argument it
 * receives.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingOrganizer
import circlet.meetings.DTO_Meeting

import libraries.coroutines.extra.Lifetimed

internal object Organizer : ((Lifetimed, DTO_Meeting) -> MeetingOrganizer?) by { lt, meeting -> meeting.organizer }
