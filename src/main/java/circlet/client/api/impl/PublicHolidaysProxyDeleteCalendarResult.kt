package circlet.client.api.impl

/**
 * Sends only the calendar id under "id" and returns nothing; no decorator wraps this call.
 */
internal suspend fun PublicHolidaysProxy.deleteCalendarResult(calendarId: String) {
    val envelope = buildJson {
        putText(calendarId, "id")
    }
    service.call("PublicHolidays", "deleteCalendar", envelope, true)
}
