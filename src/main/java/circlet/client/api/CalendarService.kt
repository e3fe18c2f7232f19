/*
 * Declares the HTTP calendar service: date and event queries over a date range, calendar lookup
 * and update, and lookups of per-profile calendars and non-working days. Only the first three
 * methods carry the documentation, default-value and query annotations; the rest carry none.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.Ref
import circlet.blogs.api.CalendarEvent
import circlet.platform.client.BatchResult

@HttpApi
interface CalendarService : Api {

    /**
     * Takes from as a KotlinXDate but to as a KotlinXDateImpl.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    suspend fun getCalendarDates(
        from: KotlinXDate,
        to: KotlinXDateImpl
    ): CalendarDates

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    suspend fun searchCalendarEvents(
        from: KotlinXDateImpl,
        to: KotlinXDateImpl,
        query: String?
    ): List<CalendarEvent>

    /**
     * Returns events as a BatchResult, while searchCalendarEvents returns a plain list.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    suspend fun getCalendarEventsInRange(
        start: KotlinXDateImpl,
        end: KotlinXDateImpl
    ): BatchResult<CalendarEvent>

    suspend fun getCalendarInfo(
        id: String
    ): CalendarInfo

    /**
     * From here on, every method except updateCalendar returns a nullable array, so callers must
     * handle null.
     */
    suspend fun starredBirthdayEvents(impl: KotlinXDateImpl, impl1: KotlinXDateImpl): Array<BirthdayEvent>?

    suspend fun profileCalendars(s: String): Array<Ref<*>>?

    suspend fun updateCalendar(circletId: String, calendarName: String?, newOptions: CalendarOptions?): Unit

    suspend fun calendarEvents(date: KotlinXDate, impl: KotlinXDateImpl): Array<Ref<*>>?

    suspend fun nonWorkingDaysEvents(
        impl: KotlinXDateImpl,
        impl1: KotlinXDateImpl,
        s: String?,
    ): Array<NonWorkingDaysEvent>?
}
