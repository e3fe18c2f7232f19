/*
 * Builds the request envelope for the PublicHolidays holidays call and parses the non-null reply
 * as a batch of PublicHoliday records.
 */
package circlet.client.api.impl

import runtime.json.buildJson
import circlet.client.api.PublicHoliday
import circlet.stickers.api.impl.writeBatchInfo
import circlet.platform.api.KotlinXDate
import runtime.batch.BatchInfo
import circlet.platform.api.toIsoString

internal suspend fun PublicHolidaysProxy.holidaysResult(
    calendar: String?,
    location: String?,
    startDate: KotlinXDate?,
    endDate: KotlinXDate?,
    batchInfo: BatchInfo?,
): Any? {
    val envelope = buildJson {
        // The batchInfo key is written on every call, and its object stays empty when batchInfo is
        // null.
        putObject("batchInfo") {
            val dto = batchInfo
            if (dto != null) {
                writeBatchInfo(dto, this, service.serializationRegistry)
            }
        }
        putString("calendar", calendar)
        putString("location", location)
        // A null date is left out of the envelope, while a given date is sent as its ISO string.
        if (startDate != null) {
            putString("startDate", startDate.toIsoString())
        }
        if (endDate != null) {
            putString("endDate", endDate.toIsoString())
        }
    }
    // The reply is read as PublicHolidaysProxy reads "holidays"; a null response is not accepted by this call.
    return service.callNotNull("PublicHolidays", "holidays", envelope, true) { element, context ->
        parseRecordBatch<PublicHoliday>(element, context, "PublicHoliday")
    }
}
