/*
 * Builds a PublicHolidayRecord whose calendar argument is a PublicHolidayCalendarRecord reference
 * resolved through the context's arena registry. The remaining arguments are an empty string,
 * date(1970, 1, 1) and fixed flags, with id first and arenaId last.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.platform.api.CallContext
import circlet.platform.api.date

internal class PublicHolidayRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        val apiScope = context.registry.arenaRegistry
        val calendarId = JsonRequestWrapper.resolveRef(PublicHolidayCalendarRecord::class.java, apiScope, context)
        return PublicHolidayRecord(
            id, true, calendarId, "", date(1970, 1, 1), false, false, arenaId
        )
    }
}
