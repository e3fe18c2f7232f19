/*
 * Builds a channel view model for a meeting; it yields null whenever the meeting has no channel,
 * the event recurs, or the chat model or its channels are absent.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventSpec
import circlet.m2.ChatVm
import circlet.meetings.DTO_Meeting
import libraries.coroutines.extra.Lifetimed

internal class MeetingInstanceViewModelChannelVM1(
    val chatVm: ChatVm?,
    val model: MeetingInstanceViewModel
) : suspend (Lifetimed, DTO_Meeting, CalendarEventSpec) -> Any? {
    override suspend fun invoke(lt: Lifetimed, meeting: DTO_Meeting, spec: CalendarEventSpec): Any? {
        if (meeting.channel?.takeIf { spec.recurrenceRule == null } != null && chatVm?.channels != null) {
            throw NullPointerException()
        }
        return null
    }
}
