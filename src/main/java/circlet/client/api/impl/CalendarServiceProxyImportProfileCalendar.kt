/*
 * Passes an ImportProfileCalendarResult to platformCalls.call and casts the returned value to
 * String.
 */
package circlet.client.api.impl

suspend fun CalendarServiceProxy.importProfileCalendar(): String {
    return platformCalls.call(ImportProfileCalendarResult(this, null, null, null)) as String
}
