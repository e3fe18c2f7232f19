package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ProfileCalendarsResult(
    private val proxy: CalendarServiceProxy,
     private val profileId: String?
) {
    public suspend operator fun invoke(): CalendarServiceProfileCalendarsResult {
        return profile_calendars()
    }

    private suspend fun profile_calendars(): CalendarServiceProfileCalendarsResult {
        // node factory for the request parameters
        val innerNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val _node = ObjectNode(innerNodeFactory)
        // puts profileId into the parameters and wraps the node
        val _parameters = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(_node, innerNodeFactory, objectMapper), "profileId", profileId, _node)
        // The wrapped result of CommonHelpers.addStringFieldAndWrap goes straight to the call; no separate JsonObjectWrapper is
        // built here.
        return proxy.apiService.callNotNull(
            "CalendarService",
            "profileCalendars",
            _parameters,
            true, null,
            ProfileCalendarsElement()::invoke
        )
    }
}
