/*
 * Declares the public holiday API: finding holidays in a date range, listing and editing calendars
 * and holidays, importing a calendar from an attachment, and resolving holidays for a profile or a
 * context. All calls suspend; lists come back as Batch pages driven by BatchInfo or as arrays.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi

import java.io.Serializable

import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref

@HttpApi
@OldHttpApi
interface PublicHolidays : Api {

    /**
     * The result is declared only as Serializable, so a caller must know which concrete type the
     * implementation returns.
     */
    suspend fun findHolidays(
        from: KotlinXDateImpl,
        to: KotlinXDateImpl,
        calendar: String,
        workingDaysOnly: Boolean?
    ): Serializable

    /**
     * Kept off the HTTP API; calendarId may be null.
     */
    @HttpApiExclude
    suspend fun getHolidaysByCalendar(
        batch: BatchInfo,
        calendarId: String?
    ): Batch<PublicHoliday>?

    suspend fun holidaysShort(batchInfo: BatchInfo, calendar: String?): Batch<PublicHoliday?>?

    suspend fun calendars(): Batch<PublicHolidayCalendar?>?

    suspend fun alterCalendar(id: String?, name: String?, location: String?): Ref<*>?

    suspend fun alterHoliday(
        id: String?,
        calendar: String?,
        name: String?,
        date: KotlinXDate?,
        workingDay: Boolean?,
        halfDay: Boolean?,
    ): PublicHoliday?

    suspend fun importHolidaysCalendar(calendar: String, attachmentId: String?): String?

    suspend fun profileHolidays(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        profile: String,
        workingDays: Boolean?,
    ): Array<PublicHoliday>

    /**
     * Takes the same arguments as profileHolidays but returns a PublicHolidayRef.Block instead of
     * full holidays.
     */
    suspend fun profileHolidaysRefs(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        profile: String,
        workingDays: Boolean?,
    ): PublicHolidayRef.Block

    /**
     * Unlike the profile lookups above, the context here may be null.
     */
    suspend fun relatedHolidays(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        context: String?,
    ): Batch<PublicHoliday>
}
