/*
 * Sends the PublicHolidays createHoliday call with a flat request of calendar, name, ISO date and
 * working-day flags, then parses the reply with parsePublicHoliday.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoString
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun PublicHolidaysProxy.createHoliday(
    calendar: String,
    name: String,
    date: KotlinXDate,
    workingDay: Boolean,
    halfDay: Boolean?
): PublicHoliday {
    return decorator.decorate {
        val nodeFactory = JsonNodeFactory(false)
        val createHolidayRequest = ObjectNode(nodeFactory)
        val createHolidayRequestBuilder = JsonBuilderContext(createHolidayRequest, nodeFactory, objectMapper)
        createHolidayRequestBuilder.putString("calendar", calendar)
        createHolidayRequestBuilder.putString("name", name)
        // The date is sent as the text from toIsoString, so the request carries no date type of
        // its own.
        createHolidayRequestBuilder.putValue("date", date.toIsoString())
        // putBoolean takes the value first and the key second, the reverse of putString.
        createHolidayRequestBuilder.putBoolean(workingDay, "workingDay")
        // halfDay is optional: a null leaves the key out of the request rather than sending false,
        // while workingDay is always written.
        if (halfDay != null) {
            createHolidayRequestBuilder.putBoolean(halfDay, "halfDay")
        }
        val functionWrapper = JsonObjectWrapper(createHolidayRequest)

        this.service.callNotNull(
            "PublicHolidays",
            "createHoliday",
            functionWrapper,
            true
        ) { json, callContext -> parsePublicHoliday(json, callContext) }
    }
}
