/*
 * Runs CalendarExtendedInfosResult, given null, through the proxy's decorators and casts the
 * outcome to a nullable CalendarExtendedInfo array.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarExtendedInfo

internal class CalendarExtendedInfosContinuation(
    private val proxy: CalendarServiceProxy,
) {

    suspend fun run(): Array<CalendarExtendedInfo>? =
        proxy.decorators.execute(
            CalendarExtendedInfosResult(proxy, null)
        ) as Array<CalendarExtendedInfo>?
}
