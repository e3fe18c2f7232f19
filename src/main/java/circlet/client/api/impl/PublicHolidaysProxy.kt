package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayRef
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJvmDate
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.jsonObjectWrapper

/**
 * Every call is wrapped by the decorator before reaching the service.
 */
@ImplementationClass
class PublicHolidaysProxy(internal val service: ApiService, internal val decorator: ProxyDecorator) : PublicHolidays {
    
    /**
     * Both arguments go to the server unchanged; a null attachmentId is still sent under its key,
     * unlike workingDays in the queries below.
     */
    public override suspend fun importHolidaysCalendar(calendar: String, attachmentId: String?): String? = decorator.decorate {
        service.callNotNullDefaults("PublicHolidays", "importHolidaysCalendar", jsonObjectWrapper {
        put2("calendar", calendar)
        put2("attachmentId", attachmentId)
        }, true) { j, _ -> asValue(j).asText2() }
        }
    
    /**
     * Dates are converted with toJvmDate before being put into the request body.
     */
    public override suspend fun profileHolidays(startDate: KotlinXDate, endDate: KotlinXDate, profile: String, workingDays: Boolean?): Array<PublicHoliday> = decorator.decorate {
        service.callNotNullDefaults("PublicHolidays", "profileHolidays", jsonObjectWrapper {
        put2("startDate", startDate.toJvmDate())
        put2("endDate", endDate.toJvmDate())
        put2("profile", profile)
        // The workingDays key is left out entirely when the argument is null, rather than sent as
        // null, so the server applies its own default.
        if (workingDays != null) {
            putBooleanValue("workingDays", workingDays)
        }
        }, true) { j, c -> j.parseHolidays(c) }
        }
    
    /**
     * Sends the same request body as profileHolidays, differing only in method name and in parsing
     * the reply as a reference block.
     */
    public override suspend fun profileHolidaysRefs(startDate: KotlinXDate, endDate: KotlinXDate, profile: String, workingDays: Boolean?): PublicHolidayRef.Block = decorator.decorate {
        service.callNotNullDefaults("PublicHolidays", "profileHolidaysRefs", jsonObjectWrapper {
        put2("startDate", startDate.toJvmDate())
        put2("endDate", endDate.toJvmDate())
        put2("profile", profile)
        if (workingDays != null) {
            putBooleanValue("workingDays", workingDays)
        }
        }, true) { j, c -> j.parseHolidayRefs(c) }
        }
    
    public override suspend fun relatedHolidays(startDate: KotlinXDate, endDate: KotlinXDate, context: String?): Batch<PublicHoliday> = decorator.decorate {
        service.callNotNullDefaults("PublicHolidays", "relatedHolidays", jsonObjectWrapper {
        put2("startDate", startDate.toJvmDate())
        put2("endDate", endDate.toJvmDate())
        put2("context", context)
        }, true) { j, c -> j.parseHolidaysBatch(c) }
        }
}
