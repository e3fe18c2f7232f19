/*
 * Returns profile calendars by delegating to getCalendarInfo with a null argument.
 */
package circlet.client.api.impl

suspend internal fun CalendarServiceProxy.profileCalendars(): Array<ProfileCalendar> {
    return getCalendarInfo(null)
}
