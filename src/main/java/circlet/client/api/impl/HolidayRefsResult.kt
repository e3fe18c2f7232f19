/*
 * Builds a JSON request body from optional date and filter fields and posts it to
 * CalendarService.holidayRefs. The reply is parsed as an array of ProfileHolidays records. Both
 * date keys are always written, while team, location, role and workingDays appear only when
 * non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileHolidays
import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJsonValue
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class HolidayRefsResult(private val serviceProxy: CalendarServiceProxy, private val startDate: KotlinXDate?, private val endDate: KotlinXDate?, private val team: String?, private val location: String?, private val role: String?, private val workingDays: Boolean?) {
    suspend operator fun invoke(e: Any?): Any? {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(e, 0)
        val node = ObjectNode(factory)
        val j = JsonBuilderContext(node, factory, objectMapper)
        // When toJsonValue yields null, the key is still sent, holding an explicit JSON null.
        startDate.toJsonValue()?.let { j.putElement("startDate", it) } ?: j.putValue("startDate", null)
        endDate.toJsonValue()?.let { j.putElement("endDate", it) } ?: j.putValue("endDate", null)
        // Null filters are left out of the body entirely rather than sent as null.
        if(team != null) { j.putString("team", team) }
        if(location != null) { j.putString("location", location) }
        if(role != null) { j.putString("role", role) }
        if(workingDays != null) { CommonHelpers.putBooleanField(workingDays, j, "workingDays") }
        // Each element of the reply array is parsed as a ProfileHolidays record.
        return serviceProxy.apiService.callNotNull("CalendarService",  "holidayRefs", JsonObjectWrapper(node), true, null, {e,c -> parseRecordArray<ProfileHolidays>(e, c, "ProfileHolidays") })
    }
}
