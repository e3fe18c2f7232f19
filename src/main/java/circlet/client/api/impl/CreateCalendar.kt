/*
 * Builds a flat request with the name and location strings and sends it as the PublicHolidays
 * createCalendar call through the decorator.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayCalendar
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun PublicHolidaysProxy.createCalendar(name: String, location: String) = decorator.decorate {
    val nodeFactory = JsonNodeFactory(false)
    val createCalendarRequest = ObjectNode(nodeFactory)
    val createCalendarRequestBuilder = JsonBuilderContext(createCalendarRequest, nodeFactory, objectMapper)
    createCalendarRequestBuilder.putString("name", name)
    createCalendarRequestBuilder.putString("location", location)
    val functionWrapper = JsonObjectWrapper(createCalendarRequest)

    // The reply is parsed as a reference to the created calendar. The calendars call, by contrast,
    // parses a record batch.
    this.service.callNotNull(
        "PublicHolidays",
        "createCalendar",
        functionWrapper,
        true
    ) { json, callContext -> parseRef<PublicHolidayCalendar>(json, callContext, "PublicHolidayCalendar") }
}
