/*
 * Builds the JSON arguments for a birthday-events request and, when invoked as a suspend function,
 * sends them through the proxy's API service. BirthdayEventsResultElementLambda parses the reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds the query for one call. The three nullable filters are optional and are sent only when
 * set.
 */
internal class BirthdayEventsResult(
    private val proxy: CalendarServiceProxy,
    private val dateFrom: KotlinXDate,
    private val dateTo: KotlinXDate,
    private val team: String?,
    private val location: String?,
    private val role: String?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Node factory for the request arguments
         val list = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(list)

        val ctx = JsonBuilderContext(objectNode, list, objectMapper)
        // Both dates are always sent as ISO date strings, unlike the filters below.
        ctx.putString("dateFrom", dateFrom.toIsoDateString())
        ctx.putString("dateTo", dateTo.toIsoDateString())

        // A null filter leaves its key out of the arguments instead of sending a null value.
        if (team != null) {
            ctx.putString("team", team)
        }

        if (location != null) {
            ctx.putString("location", location)
        }

        if (role != null) {
            ctx.putString("role", role)
        }

        return JsonObjectWrapper(objectNode).let { jsonArgs ->
            proxy.apiService.callNotNull("CalendarService",
                "birthdayEvents",
                jsonArgs,
                true, null,
                BirthdayEventsResultElementLambda()
            )
        }
    }
}
