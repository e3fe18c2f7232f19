package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun PublicHolidaysProxy.deleteCalendar(calendar: String, replacement: String?) {
    context.execute {
        val nodeFactory = JsonNodeFactory(false)
        val deleteCalendarRequest = ObjectNode(nodeFactory)
        val deleteCalendarRequestBuilder = JsonBuilderContext(deleteCalendarRequest, nodeFactory, objectMapper)
        deleteCalendarRequestBuilder.putString("calendar", calendar)
        // With no replacement the field is omitted, so the request carries only "calendar".
        if (replacement != null) {
            deleteCalendarRequestBuilder.putString("replacement", replacement)
        }
        val functionWrapper = JsonObjectWrapper(deleteCalendarRequest)

        // the response carries no data
        this.service.callNotNullDefaults(
            "PublicHolidays",
            "deleteCalendar",
            functionWrapper,
            true
        ) { _, _ -> }
    }
}
