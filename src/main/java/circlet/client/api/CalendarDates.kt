package circlet.client.api

import circlet.platform.api.Ref

/**
 * The meetings a calendar holds between two dates, as refs; callers go through them in order.
 */
class CalendarDates(
    val meetings: List<Ref<MeetingRecord>>
) : Iterable<Ref<MeetingRecord>> {
    override fun iterator(): Iterator<Ref<MeetingRecord>> = meetings.iterator()
}
