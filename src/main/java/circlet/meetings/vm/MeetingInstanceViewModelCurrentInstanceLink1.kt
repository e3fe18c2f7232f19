/*
 * Produces the link to a specific meeting instance from the meeting's location URL.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import circlet.meetings.getMeetingLocation
import circlet.platform.api.KotlinXDate
import circlet.platform.api.formatDate
import libraries.coroutines.extra.Lifetimed

internal object MeetingInstanceViewModelCurrentInstanceLink1 : (Lifetimed, DTO_Meeting, KotlinXDate) -> String {
    override fun invoke(l: Lifetimed, meeting: DTO_Meeting, targetDate: KotlinXDate): String {
        val link = meeting.getMeetingLocation().url
        // Only a recurring meeting without an occurrence rule id gets the date appended, pointing
        // at the instance for targetDate.
        return if (meeting.occurrenceRuleId == null && meeting.occurrenceRule.recurrenceRule != null) {
            link + "?date=" + targetDate.formatDate()
        } else link
    }
}
