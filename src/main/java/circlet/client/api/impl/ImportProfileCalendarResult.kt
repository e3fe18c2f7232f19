/*
 * Sends a CalendarService importProfileCalendar request. invoke delegates to
 * import_profile_calendar, which writes the attachment, profile and calendar ids into a fresh JSON
 * object. It then passes that object to proxy.apiService.callNotNull, with
 * ImportProfileCalendarElement's invoke as the response handler.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ImportProfileCalendarResult(
    private val proxy: CalendarServiceProxy,
    private val attachmentId: String?, private val profileId: String?, private val calendarId: String?
) {
    public suspend operator fun invoke(): CalendarServiceImportProfileCalendarResult {
        return import_profile_calendar()
    }

    private suspend fun import_profile_calendar(): CalendarServiceImportProfileCalendarResult {
        // node factory for the request parameters
        val innerNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val _node = ObjectNode(innerNodeFactory)
        val _parameters = JsonBuilderContext(_node, innerNodeFactory, objectMapper)
        _parameters.putString("attachmentId", attachmentId)
        _parameters.putString("profileId", profileId)
        // calendarId is optional: when null its key is left out of the request, while attachmentId
        // and profileId go to putString without a check.
        if (calendarId != null) {
            _parameters.putString("calendarId", calendarId)
        }
        return proxy.apiService.callNotNull(
            "CalendarService",
            "importProfileCalendar",
            JsonObjectWrapper(_node),
            true, null,
            ImportProfileCalendarElement()::invoke
        )
    }
}
