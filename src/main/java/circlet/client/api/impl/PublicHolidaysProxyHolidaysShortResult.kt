/*
 * Builds the same request shape as the holidays call but sends it as holidaysShort, and still
 * parses the reply as a batch of PublicHoliday records.
 */
package circlet.client.api.impl

import runtime.json.buildJson
import circlet.client.api.PublicHoliday
import circlet.stickers.api.impl.writeBatchInfo
import circlet.platform.api.KotlinXDate
import runtime.batch.BatchInfo
import circlet.platform.api.toIsoString

internal suspend fun PublicHolidaysProxy.holidaysShortResult(
    calendar: String?,
    location: String?,
    startDate: KotlinXDate?,
    endDate: KotlinXDate?,
    batchInfo: BatchInfo?,
): Any? {
    val envelope = buildJson {
        // The batchInfo key is always present and stays empty when no batch info is passed.
        putObject("batchInfo") {
            val dto = batchInfo
            if (dto != null) {
                writeBatchInfo(dto, this, service.serializationRegistry)
            }
        }
        putString("calendar", calendar)
        putString("location", location)
        // Each date is included only when it is non-null, and it is written as an ISO string.
        if (startDate != null) {
            putString("startDate", startDate.toIsoString())
        }
        if (endDate != null) {
            putString("endDate", endDate.toIsoString())
        }
    }
    return service.callNotNull("PublicHolidays", "holidaysShort", envelope, true) { element, context ->
        parseRecordBatch<PublicHoliday>(element, context, "PublicHoliday")
    }
}
