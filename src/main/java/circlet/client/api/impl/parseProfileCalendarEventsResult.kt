/*
 * Reads one page of calendar event refs as a Batch, leaving the page format to parseRecordBatch
 * with the type name "CalendarEventRef".
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventRef
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

suspend fun parseProfileCalendarEventsResult(json: JsonElement, context: CallContext): Batch<CalendarEventRef> =
    parseRecordBatch<CalendarEventRef>(json, context, "CalendarEventRef")
