/*
 * Exposes the PublicHolidays operations on the client by routing each one through an ApiService,
 * with every call wrapped in the decorator's decorate block. The read operations hand the proxy
 * itself and their arguments to service-side functions. The two alter operations instead build a
 * JSON body from their non-null arguments and send it through the service's generic call, naming
 * "PublicHolidays" and the operation, then parse the reply into a result.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayCalendar
import circlet.client.api.PublicHolidays
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonElement
import runtime.json.jsonObject
import circlet.platform.api.toIsoString

/**
 * The service and decorator passed in here are the only state the proxy keeps, and every method
 * below uses both.
 */
internal class PublicHolidaysProxy(
    val __service: ApiService,
    val __decorator: PublicHolidaysApiDecorators
) : PublicHolidays {
    init {
        // Registers the API name together with its hash on the service
        __service.registry.register("PublicHolidays", "449ff4e392704e728b34d674ab8cad88a508a729")
    }

    suspend fun holidays(
        batchInfo: BatchInfo,
        startDate: KotlinXDate?,
        endDate: KotlinXDate?
    ): Batch<PublicHoliday?>? {
        // The proxy passes itself, cast to PublicHolidays, so the service-side function receives
        // the API instance along with the batch and date bounds.
        return __decorator.decorate {
            __service.holidays(
                this@PublicHolidaysProxy as PublicHolidays,
                batchInfo,
                startDate,
                endDate
            )
        }
    }

    override suspend fun profileHolidaysRefs(
        startDate: KotlinXDateImpl,
        endDate: KotlinXDateImpl,
        profile: String,
        isolatedVerifyingTest: Boolean?
    ): Array<Ref<*>>? {
        return __decorator.decorate {
            __service.profileHolidaysRefs(
                this@PublicHolidaysProxy as PublicHolidays,
                startDate,
                endDate,
                profile,
                isolatedVerifyingTest
            )
        }
    }

    /**
     * The calendar argument is nullable and is forwarded unchanged, together with the batch info.
     */
    override suspend fun holidaysShort(batchInfo: BatchInfo, calendar: String?): Batch<PublicHoliday?>? {
        return __decorator.decorate {
            __service.holidaysShort(
                this@PublicHolidaysProxy as PublicHolidays,
                batchInfo,
                calendar
            )
        }
    }

    override suspend fun calendars(): Batch<PublicHolidayCalendar?>? {
        return __decorator.decorate { __service.calendars(this@PublicHolidaysProxy as PublicHolidays) }
    }

    override suspend fun alterCalendar(
        id: String?,
        name: String?,
        location: String?
    ): Ref<*>? {
        return __decorator.decorate {
            // Each field is added only when its argument is non-null. For example,
            // alterCalendar("c1", null, "x") sends {"id":"c1","location":"x"} with no name key.
            val body = jsonObject {
                if (id != null) put("id", id)
                if (name != null) put("name", name)
                if (location != null) put("location", location)
            }
            // The reply is turned into a Ref by parseCalendarRef, which receives both the raw JSON
            // and the call context.
            __service.call("PublicHolidays", "alterCalendar", body, true) { json: JsonElement, context: CallContext ->
                parseCalendarRef(json, context)
            }
        }
    }

    override suspend fun alterHoliday(
        id: String?,
        calendar: String?,
        name: String?,
        date: KotlinXDate?,
        workingDay: Boolean?,
        halfDay: Boolean?
    ): PublicHoliday? {
        return __decorator.decorate {
            val body = jsonObject {
                if (id != null) put("id", id)
                if (calendar != null) put("calendar", calendar)
                if (name != null) put("name", name)
                // The date is first turned into an ISO string, then stored under the "date" key
                // through putDate.
                if (date != null) putDate(date.toIsoString(), "date")
                // Booleans go through CommonHelpers.putBooleanField with this builder and the key; only non-null flags are
                // written, so an unset workingDay or halfDay stays out of the body.
                if (workingDay != null) CommonHelpers.putBooleanField(workingDay, this, "workingDay")
                if (halfDay != null) CommonHelpers.putBooleanField(halfDay, this, "halfDay")
            }
            // This goes through the same generic call as alterCalendar, but the reply is parsed
            // with parsePublicHoliday, so the result is a full PublicHoliday rather than a Ref.
            __service.call("PublicHolidays", "alterHoliday", body, true) { json: JsonElement, context: CallContext ->
                parsePublicHoliday(json, context)
            }
        }
    }
}
