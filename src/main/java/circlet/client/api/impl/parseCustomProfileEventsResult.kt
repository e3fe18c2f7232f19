/*
 * Reads a profile's custom calendar events as a list of CalendarEventRef records via
 * parseRecordList.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseCustomProfileEventsResult(json: JsonElement, context: CallContext): List<CalendarEventRef> =
    parseRecordList<CalendarEventRef>(json, context, "CalendarEventRef")
