/*
 * Holds one occurrence of a meeting, with its start and end, an optional meeting record and the
 * user's optional RSVP.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingRecord
import circlet.common.calendar.CalendarEventSpec
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.resolveOrThrow

class MeetingInstance(
    val start: KotlinXDateTime,
    val end: KotlinXDateTime,
    val meeting: DTO_Meeting,
    val meetingRecord: MeetingRecord? = null,
    val rsvp: DTO_MeetingRSVP? = null
) {
    /**
     * When a meeting record is present, it supplies both the spec and the title instead of the
     * meeting itself.
     */
    val spec: CalendarEventSpec = meetingRecord?.toCalendarEventSpec() ?: meeting.occurrenceRule
    val title: String = if (meetingRecord != null) {
        // Uses a fixed label when there is no article or the article has no title.
        meetingRecord.article?.resolveOrThrow()?.title ?: "Blog event"
    } else {
        // Uses summary when title is null.
        meeting.title ?: meeting.summary
    }
}
