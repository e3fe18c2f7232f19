/*
 * When invoked, sends a request for a single calendar event, keyed by event id, through the
 * proxy's API service. CalendarEventResultElementLambda parses the reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class CalendarEventResult(
    private val proxy: CalendarServiceProxy,
    private val eventId: String?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Node factory for the request arguments
         val list = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(list)

        val ctx = JsonBuilderContext(objectNode, list, objectMapper)
        // Puts "id" into the node and wraps it
        val jsonWrapper = CommonHelpers.addStringFieldAndWrap(ctx, "id", eventId, objectNode)

        // Unlike the other requests, the wrapper returned by addStringFieldAndWrap goes to the
        // call directly, instead of objectNode being wrapped here.
        return proxy.apiService.callNotNull("CalendarService",
            "calendarEvent",
            jsonWrapper,
            true, null,
            CalendarEventResultElementLambda()
        )
    }
}
