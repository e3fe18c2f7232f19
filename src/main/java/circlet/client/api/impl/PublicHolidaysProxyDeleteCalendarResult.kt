/*
 * Sends a PublicHolidays deleteCalendar request whose JSON envelope carries only the given
 * calendar id.
 */
package circlet.client.api.impl

import runtime.json.buildJson

internal suspend fun PublicHolidaysProxy.deleteCalendarResult(calendarId: String) {
    val envelope = buildJson {
        putString("id", calendarId)
    }
    service.call("PublicHolidays", "deleteCalendar", envelope, true)
}
