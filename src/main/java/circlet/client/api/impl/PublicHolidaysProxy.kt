/*
 * Turns calls on the PublicHolidays interface into remote calls on an ApiService. Each method
 * builds a JSON object from its arguments and runs the call inside the decorator's decorate block.
 * The call goes out under the "PublicHolidays" API name with a method-name string, and the reply
 * JSON is parsed into records, batches, refs or text. Constructing the proxy registers the API
 * name with the transport in init. The methods keep no mutable state of their own; they only read
 * the service and decorator given to the constructor.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayRef
import circlet.platform.api.KotlinXDate
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.json.asText2
import runtime.json.asValue
import circlet.client.api.PublicHolidays
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.PublicHolidayCalendar
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref
import runtime.batch.BatchInfo
import runtime.json.JsonElement
import runtime.json.jsonObject
import circlet.platform.api.toIsoString

/**
 * Proxy that backs every interface method with one remote call; the same service and decorator are
 * shared by all methods.
 */
@ImplementationClass
class PublicHolidaysProxy(val service: ApiService, val decorator: PublicHolidaysApiDecorators) : PublicHolidays {
    /**
     * __service and __decorator return the same objects as service and decorator; the later
     * methods use these names while the earlier ones use the properties directly.
     */
    val __service get() = service
    val __decorator get() = decorator

    /**
     * attachmentId goes through putValue even when null, unlike the optional fields further down
     * that are left out; the reply value is read as text with asText2.
     */
    public override suspend fun importHolidaysCalendar(calendar: String, attachmentId: String?): String? = decorator.decorate {
        service.callNotNull("PublicHolidays", "importHolidaysCalendar", jsonObject {
        putValue("calendar", calendar)
        putValue("attachmentId", attachmentId)
        }, true) { j, _ -> j.asValue().asText2() }
        }

    /**
     * Both dates are sent as ISO strings from toIsoString, and workingDays is added only when
     * non-null; the reply is parsed as an array of PublicHoliday records.
     */
    public override suspend fun profileHolidays(startDate: KotlinXDate, endDate: KotlinXDate, profile: String, workingDays: Boolean?): Array<PublicHoliday> = decorator.decorate {
        service.callNotNull("PublicHolidays", "profileHolidays", jsonObject {
        putValue("startDate", startDate.toIsoString())
        putValue("endDate", endDate.toIsoString())
        putValue("profile", profile)
        if (workingDays != null) {
            putBoolean("workingDays", workingDays)
        }
        }, true) { j, c -> parseRecordArray<PublicHoliday>(j, c, "PublicHoliday") }
        }

    /**
     * Sends the same body as profileHolidays under a different method name, but parses the reply
     * as a single PublicHolidayRef.Block record under the tag "Block".
     */
    public override suspend fun profileHolidaysRefs(startDate: KotlinXDate, endDate: KotlinXDate, profile: String, workingDays: Boolean?): PublicHolidayRef.Block = decorator.decorate {
        service.callNotNull("PublicHolidays", "profileHolidaysRefs", jsonObject {
        putValue("startDate", startDate.toIsoString())
        putValue("endDate", endDate.toIsoString())
        putValue("profile", profile)
        if (workingDays != null) {
            putBoolean("workingDays", workingDays)
        }
        }, true) { j, c -> parseRecord<PublicHolidayRef.Block>(j, c, "Block") }
        }

    /**
     * context is written with putValue even when null, and the reply is parsed into a Batch of
     * PublicHoliday records.
     */
    public override suspend fun relatedHolidays(startDate: KotlinXDate, endDate: KotlinXDate, context: String?): Batch<PublicHoliday> = decorator.decorate {
        service.callNotNull("PublicHolidays", "relatedHolidays", jsonObject {
        putValue("startDate", startDate.toIsoString())
        putValue("endDate", endDate.toIsoString())
        putValue("context", context)
        }, true) { j, c -> parseRecordBatch<PublicHoliday>(j, c, "PublicHoliday") }
        }

    /**
     * Runs during construction, so the registration is done before any method on this instance can
     * be called.
     */
    init {
        // Registers the API name together with its hash on the service
        __service.transport.register("PublicHolidays", "449ff4e392704e728b34d674ab8cad88a508a729")
    }

    /**
     * The parsed list is copied into an ArrayList, which satisfies the declared
     * java.io.Serializable return type.
     */
    override suspend fun findHolidays(from: KotlinXDateImpl, to: KotlinXDateImpl, calendar: String, workingDaysOnly: Boolean?): java.io.Serializable {
        return __decorator.decorate {
            val body = jsonObject {
                putString("from", from.toIsoString())
                putString("to", to.toIsoString())
                putString("calendar", calendar)
                // A null workingDaysOnly applies no working-day filter and is left out.
                if (workingDaysOnly != null) putBoolean("workingDaysOnly", workingDaysOnly)
            }
            __service.callNotNull("PublicHolidays", "findHolidays", body, true) { json, context ->
                ArrayList(parseRecordList<PublicHoliday>(json, context, "PublicHoliday"))
            }
        }
    }

    /**
     * Uses call rather than callNotNull, which matches the nullable return type; the BatchInfo is
     * written as a nested "batchInfo" object using the service's serializationRegistry.
     */
    override suspend fun getHolidaysByCalendar(batch: BatchInfo, calendarId: String?): Batch<PublicHoliday>? {
        return __decorator.decorate {
            val body = jsonObject {
                putObject("batchInfo") { serializeBatchInfo(batch, this, __service.serializationRegistry) }
                if (calendarId != null) putString("calendarId", calendarId)
            }
            __service.call("PublicHolidays", "getHolidaysByCalendar", body, true) { json, context -> parseRecordBatch<PublicHoliday>(json, context, "PublicHoliday") }
        }
    }

    /**
     * Either date bound may be left out: with both null, the body carries only batchInfo.
     */
    suspend fun holidays(
        batchInfo: BatchInfo,
        startDate: KotlinXDate?,
        endDate: KotlinXDate?
    ): Batch<PublicHoliday?>? {
        return __decorator.decorate {
            val body = jsonObject {
                putObject("batchInfo") { serializeBatchInfo(batchInfo, this, __service.serializationRegistry) }
                if (startDate != null) putString("startDate", startDate.toIsoString())
                if (endDate != null) putString("endDate", endDate.toIsoString())
            }
            __service.call("PublicHolidays", "holidays", body, true) { json, context -> parseRecordBatch<PublicHoliday>(json, context, "PublicHoliday") }
        }
    }

    /**
     * Same request shape as getHolidaysByCalendar, with the optional filter sent under the key
     * "calendar".
     */
    override suspend fun holidaysShort(batchInfo: BatchInfo, calendar: String?): Batch<PublicHoliday?>? {
        return __decorator.decorate {
            val body = jsonObject {
                putObject("batchInfo") { serializeBatchInfo(batchInfo, this, __service.serializationRegistry) }
                if (calendar != null) putString("calendar", calendar)
            }
            __service.call("PublicHolidays", "holidaysShort", body, true) { json, context -> parseRecordBatch<PublicHoliday>(json, context, "PublicHoliday") }
        }
    }

    /**
     * Takes no arguments, so an empty JSON object is sent as the body.
     */
    override suspend fun calendars(): Batch<PublicHolidayCalendar?>? {
        return __decorator.decorate {
            __service.call("PublicHolidays", "calendars", jsonObject { }, true) { json, context -> parseRecordBatch<PublicHolidayCalendar>(json, context, "PublicHolidayCalendar") }
        }
    }

    /**
     * All three fields are optional; if all are null, the body sent is an empty object.
     */
    override suspend fun alterCalendar(
        id: String?,
        name: String?,
        location: String?
    ): Ref<*>? {
        return __decorator.decorate {
            val body = jsonObject {
                if (id != null) put("id", id)
                if (name != null) put("name", name)
                if (location != null) put("location", location)
            }
            // The name strings must match the registration in init; the reply is turned into a
            // calendar Ref by parseRef.
            __service.call("PublicHolidays", "alterCalendar", body, true) { json: JsonElement, context: CallContext ->
                parseRef<PublicHolidayCalendar>(json, context, "PublicHolidayCalendar")
            }
        }
    }

    /**
     * The text fields go through put, while the date is sent as an ISO string; a null argument
     * leaves its key out entirely.
     */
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
                if (date != null) putString("date", date.toIsoString())
                // Booleans go through CommonHelpers.putBooleanField with this builder and the key; only non-null flags are
                // written, so an unset workingDay or halfDay stays out of the body.
                if (workingDay != null) CommonHelpers.putBooleanField(workingDay, this, "workingDay")
                if (halfDay != null) CommonHelpers.putBooleanField(halfDay, this, "halfDay")
            }
            __service.call("PublicHolidays", "alterHoliday", body, true) { json: JsonElement, context: CallContext ->
                parseRecord<PublicHoliday>(json, context, "PublicHoliday")
            }
        }
    }
}

/**
 * Factory that pairs this service with PublicHolidaysApiDecorators; building the proxy runs its
 * init registration.
 */
@Suppress("EXTERNAL_DELEGATION")
fun ApiService.createPublicHolidays(): PublicHolidays = PublicHolidaysProxy(this, PublicHolidaysApiDecorators)
