/*
 * Asks CalendarService for calendar details of an ICS URL and maps the JSON reply into
 * CalendarIcsInfo by passing fetchCalendarInfoParser as the response parser.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarIcsInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.getElement
import runtime.json.jsonObject

internal suspend fun CalendarServiceProxy.fetchCalendarInfo(url: String): CalendarIcsInfo = decorator.decorate {
    apiService.callNotNull<CalendarIcsInfo>("CalendarService", "fetchCalendarInfo", jsonObject {
        putString("url", url)
    }, true, null, ::fetchCalendarInfoParser)
}

internal fun fetchCalendarInfoParser(element: JsonElement, context: CallContext): CalendarIcsInfo {
    // The reply must be a JSON object, otherwise this cast throws ClassCastException.
    val obj = element as JsonObject
    // Each property stays null whenever getElement returns null for its key.
    return CalendarIcsInfo(
            name  = (getElement("name", obj) as JsonValue?)?.asText(),
            isValid = (getElement("isValid", obj) as JsonValue?)?.asBoolean(),
    )
}
