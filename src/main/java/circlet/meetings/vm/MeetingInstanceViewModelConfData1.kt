/*
 * Picks the conference data to show for a meeting, falling back to another meeting's.
 */
package circlet.meetings.vm

import circlet.common.meetings.EventConferenceData
import circlet.meetings.DTO_Meeting
import libraries.coroutines.extra.Lifetimed

internal object MeetingInstanceViewModelConfData1 : (Lifetimed, DTO_Meeting, DTO_Meeting?) -> EventConferenceData? {
    override fun invoke(lt: Lifetimed, meeting: DTO_Meeting, fallbackMeeting: DTO_Meeting?): EventConferenceData? {
        val conferenceData = meeting.conferenceData
        // These values defer to the conference data of the other meeting
        val deferred = conferenceData != null &&
            (conferenceData == EventConferenceData.googleMeetData || conferenceData == EventConferenceData.spaceTelekomData)
        return if (deferred) fallbackMeeting?.conferenceData else conferenceData
    }
}
