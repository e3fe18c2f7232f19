package circlet.client.api.impl

internal suspend fun PublicHolidaysProxy.importHolidaysCalendar(): String {
    // The request runs through the proxy's call decorator.
    return decorator.decorate {
        // Both import arguments are null; the result string is passed through from the decorator.
        importHolidaysCalendarResult(null, null)
    }
}
