/*
 * Deletes a calendar through one of two services. The CalendarService variant builds its body with
 * the jsonObject DSL. The PublicHolidays variant fills a Jackson ObjectNode by hand. Each adds its
 * optional second field only when it is non-null.
 */
package circlet.client.api.impl

import circlet.common.calendar.CalendarIdentifier
import runtime.json.jsonObject
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun CalendarServiceProxy.deleteCalendar(
    calendarId: String,
    newCalendarId: CalendarIdentifier? = null
) {
    refProvider.execute {
        apiService.call("CalendarService", "deleteCalendar", jsonObject {
            "calendarId" to calendarId
            // newCalendarId defaults to null, so callers that pass only calendarId send a body
            // with that single field.
            if (newCalendarId != null) {
                field("newCalendarId").obj {
                    parse_CalendarIdentifier(newCalendarId, this, apiService.serializationRegistry)
                }
            }
        }, true)
    }
}

internal suspend fun PublicHolidaysProxy.deleteCalendar(calendar: String, replacement: String?) {
    context.execute {
        val nodeFactory = JsonNodeFactory(false)
        val deleteCalendarRequest = ObjectNode(nodeFactory)
        // The builder writes straight into deleteCalendarRequest, which is the node that gets
        // wrapped and sent.
        val deleteCalendarRequestBuilder = JsonBuilderContext(deleteCalendarRequest, nodeFactory, objectMapper)
        deleteCalendarRequestBuilder.putString("calendar", calendar)
        // A null replacement leaves the key absent rather than set to JSON null.
        if (replacement != null) {
            deleteCalendarRequestBuilder.putString("replacement", replacement)
        }
        val functionWrapper = JsonObjectWrapper(deleteCalendarRequest)

        // the response carries no data
        this.service.callNotNull(
            "PublicHolidays",
            "deleteCalendar",
            functionWrapper,
            true
        ) { _, _ -> }
    }
}
