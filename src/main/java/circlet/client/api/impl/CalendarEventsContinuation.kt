/*
 * Delegates to proxy.calendarEvents, passing null for both arguments.
 */
package circlet.client.api.impl

internal class CalendarEventsContinuation(
    private val proxy: CalendarServiceProxy,
) {

    suspend fun run(): Any? = proxy.calendarEvents(
        null, null
    )
}
