/*
 * Builds and sends a CalendarService membershipEvents request. invoke runs membership_events,
 * which fills a fresh JSON object with the date range and the optional team, location and role
 * filters. It then calls proxy.apiService.callNotNull, with MembershipEventsElement parsing the
 * reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJsonValue
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class MembershipEventsResult(
    private val proxy: CalendarServiceProxy,
    private val dateFrom: KotlinXDate?=null, private val dateTo: KotlinXDate?=null, private val team: String?, private val location: String?, private val role: String?
) {
    public suspend operator fun invoke(): CalendarServiceMembershipEventsResult {
        return membership_events()
    }

    private suspend fun membership_events(): CalendarServiceMembershipEventsResult {
        // node factory for the request parameters
        val innerNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val _node = ObjectNode(innerNodeFactory)
        val _parameters = JsonBuilderContext(_node, innerNodeFactory, objectMapper)
        // Both dates go through toJsonValue and are put on every call, even when null, unlike the
        // string filters below.
        _parameters.putJsonValue(dateFrom.toJsonValue(), "dateFrom")
        _parameters.putJsonValue(dateTo.toJsonValue(), "dateTo")
        // Each string filter is added only when non-null, so with team set and location and role
        // null, the object gets a team key but no location or role key.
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
            "membershipEvents",
            JsonObjectWrapper(_node),
            true, null,
            MembershipEventsElement()::invoke
        )
    }
}
