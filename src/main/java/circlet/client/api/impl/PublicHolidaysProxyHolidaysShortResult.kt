package circlet.client.api.impl

import runtime.json.buildJson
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
        "batchInfo" {
            // The "batchInfo" object is always present, left empty when batchInfo is null.
            val dto = batchInfo
            if (dto != null) {
                writeBatchInfo(dto, this, service.serializationRegistry)
            }
        }
        putOptionalText(calendar, "calendar")
        putOptionalText(location, "location")
        // Null dates leave their keys out; set ones go as ISO strings.
        if (startDate != null) {
            putDate(startDate.toIsoString(), "startDate")
        }
        if (endDate != null) {
            putDate(endDate.toIsoString(), "endDate")
        }
    }
    return service.callNotNull("PublicHolidays", "holidaysShort", envelope, true) { element, context ->
        parseHolidaysShort(element, context)
    }
}
