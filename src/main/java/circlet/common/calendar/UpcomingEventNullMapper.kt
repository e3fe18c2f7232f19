/*
 * Maps any event instance to null and ignores its contents.
 */
package circlet.common.calendar

private class UpcomingEventNullMapper {
    operator fun invoke(it: CalendarEventInstance): Any? = null
}
