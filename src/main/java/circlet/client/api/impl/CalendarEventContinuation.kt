/*
 * Runs a calendar-event request through the proxy's decorators and casts the result to Ref.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

internal class CalendarEventContinuation(
    private val proxy: CalendarServiceProxy,
) {

    suspend fun run(): Ref<*>? = proxy.decorators.execute(
        CalendarEventResult(proxy, null)
    ) as Ref<*>?
}
