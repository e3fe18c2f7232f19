/*
 * Lifetime-bound view model for one meeting instance that also serves as a calendar event preview
 * model; it checks whether an event spec occurs now and resolves its meeting, filtering out
 * archived ones.
 */
package circlet.meetings.vm

import circlet.calendar.CalendarEventPreviewModel
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.occurrenceDay
import circlet.meetings.DTO_Meeting
import circlet.platform.api.Ref
import circlet.platform.api.now
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class MeetingInstanceViewModel(override val lifetime: Lifetime) : Lifetimed, CalendarEventPreviewModel {

    /**
     * Occurring now means occurrenceDay finds a day for the current instant.
     */
    fun isOccurringNow(spec: CalendarEventSpec): Boolean =
        spec.occurrenceDay(now(), true) != null

    /** Resolves the meeting; archived meetings give null. */
    suspend fun meetingById(): DTO_Meeting? {
        val ref: Ref<DTO_Meeting>? = throw NullPointerException()
        val meeting = ref?.resolveOrThrow() ?: return null
        return if (!meeting.archived) meeting else null
    }
}
