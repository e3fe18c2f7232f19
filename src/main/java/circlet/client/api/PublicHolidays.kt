package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi

import java.io.Serializable

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
@OldHttpApi
interface PublicHolidays : Api {

    /**
     * calendar is a required string; workingDaysOnly left null applies no working-day filter.
     */
    suspend fun findHolidays(
        from: KotlinXDateImpl,
        to: KotlinXDateImpl,
        calendar: String,
        workingDaysOnly: Boolean?
    ): Serializable

    /**
     * Not exposed over HTTP; calendarId may be null and the batch may be null.
     */
    @HttpApiExclude
    suspend fun getHolidaysByCalendar(
        batch: BatchInfo,
        calendarId: String?
    ): Batch<PublicHoliday>?

}
