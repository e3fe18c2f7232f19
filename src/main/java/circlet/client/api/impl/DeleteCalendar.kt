package circlet.client.api.impl

import circlet.common.calendar.CalendarIdentifier
import runtime.json.jsonObject

internal suspend fun CalendarServiceProxy.deleteCalendar(
    calendarId: String,
    newCalendarId: CalendarIdentifier? = null
) {
    refProvider.execute {
        // Result type is Unit, so no response parser is passed.
        apiService.callDefaults<Unit>("CalendarService", "deleteCalendar", jsonObject {
            "calendarId" to calendarId
            // Without a replacement calendar, the "newCalendarId" key is left out rather than sent
            // as null.
            if (newCalendarId != null) {
                field("newCalendarId").obj {
                    parse_CalendarIdentifier(newCalendarId, this, apiService.serializationRegistry)
                }
            }
        }, true)
    }
}
