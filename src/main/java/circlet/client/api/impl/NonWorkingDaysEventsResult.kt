/*
 * Builds and sends a CalendarService nonWorkingDaysEvents request. invoke runs
 * non_working_days_events, which writes the date range and any non-null member, team, location and
 * role filters into a fresh JSON object. It passes that object to proxy.apiService.callNotNull,
 * with NonWorkingDaysEventsElement parsing the response into events.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJsonValue
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class NonWorkingDaysEventsResult(
    private val proxy: CalendarServiceProxy,
    private val dateFrom: KotlinXDate?=null, private val dateTo: KotlinXDate?=null, private val member: String?, private val team: String?, private val location: String?, private val role: String?
) {
    public suspend operator fun invoke(): CalendarServiceNonWorkingDaysEventsResult {
        return non_working_days_events()
    }

    private suspend fun non_working_days_events(): CalendarServiceNonWorkingDaysEventsResult {
        // node factory for the request parameters
        val innerNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val _node = ObjectNode(innerNodeFactory)
        // _parameters writes into _node, which JsonObjectWrapper wraps at the call, so every put
        // below lands in the request.
        val _parameters = JsonBuilderContext(_node, innerNodeFactory, objectMapper)
        _parameters.putJsonValue(dateFrom.toJsonValue(), "dateFrom")
        _parameters.putJsonValue(dateTo.toJsonValue(), "dateTo")
        // Filters are left out when null and only the dates are put unconditionally, so passing
        // only member yields dateFrom, dateTo and member keys.
        if (member != null) {
            _parameters.putString("member", member)
        }
        if (team != null) {
            _parameters.putString("team", team)
        }
        if (location != null) {
            _parameters.putString("location", location)
        }
        if (role != null) {
            _parameters.putString("role", role)
        }
        return proxy.apiService.callNotNull(
            "CalendarService",
            "nonWorkingDaysEvents",
            JsonObjectWrapper(_node),
            true, null,
            NonWorkingDaysEventsElement()::invoke
        )
    }
}
