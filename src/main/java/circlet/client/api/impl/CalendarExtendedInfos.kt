package circlet.client.api.impl

import circlet.client.api.CalendarExtendedInfo
import runtime.json.jsonObject

internal suspend fun CalendarServiceProxy.calendarExtendedInfos(
    calendarIds: Array<String>
): List<CalendarExtendedInfo> = decorator.decorate {
    apiService.callNotNull<List<CalendarExtendedInfo>>("CalendarService", "calendarExtendedInfos", jsonObject {
        // The array node is attached to the object first, then filled in place
        array("calendars") {
            // Ids are added in the given order, duplicates included; an empty array still sends an
            // empty "calendars" list.
            calendarIds.forEach { value ->
                addString(value)
            }
        }
    }, true, null, { json, context -> parseRecordList<CalendarExtendedInfo>(json, context, "CalendarExtendedInfo") })
}
