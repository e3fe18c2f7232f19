/*
 * Extension that reads a page of PublicHoliday records into a Batch through parseRecordBatch,
 * naming the type for the registry.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

suspend fun JsonElement.parseHolidaysBatch(context: CallContext): Batch<PublicHoliday> {
    val json = this
    return parseRecordBatch<PublicHoliday>(json, context, "PublicHoliday")
}
