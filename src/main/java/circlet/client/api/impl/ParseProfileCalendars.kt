package circlet.client.api.impl

import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * The profile's calendars: an array of refs to their CalendarInfo records.
 */
suspend fun parseProfileCalendars(json: JsonElement, context: CallContext): Array<Ref<CalendarInfo>> =
    parseRefList<CalendarInfo>(json, context, "CalendarInfo").toTypedArray()
