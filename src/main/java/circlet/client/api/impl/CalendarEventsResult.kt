/*
 * Puts dateFrom and dateTo into a JSON object as ISO date strings. When invoked, it wraps that
 * object and sends a calendar-events request through the proxy's API service.
 * CalendarEventsResultElementLambda parses the reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CalendarEventsResult(
    private val proxy: CalendarServiceProxy,
    private val dateFrom: KotlinXDate,
    private val dateTo: KotlinXDate,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Node factory for the request arguments
         val list = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(list)

        val ctx = JsonBuilderContext(objectNode, list, objectMapper)
        // Both bounds are always sent. Unlike the birthday-events request, this one takes no
        // optional filters.
        ctx.putString("dateFrom", dateFrom.toIsoDateString())
        ctx.putString("dateTo", dateTo.toIsoDateString())

        // The wrapped node is the same objectNode that the builder context filled, so both dates
        // reach the call.
        return JsonObjectWrapper(objectNode).let { jsonArgs ->
            proxy.apiService.callNotNull("CalendarService",
                "calendarEvents",
                jsonArgs,
                true, null,
                CalendarEventsResultElementLambda()
            )
        }
    }
}
