/*
 * Builds a placeholder PublicHolidayRecord for an arena and id. The calendar reference comes from
 * JsonRequestWrapper.resolveRef through the context's arena registry. The date is a fixed constant
 * built with dateOf, set beside a blank name and one true and two false flags.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.platform.api.CallContext
import circlet.platform.api.dateOf

object PublicHolidayRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        PublicHolidayRecord(
            id,
            true,
            JsonRequestWrapper.resolveRef(PublicHolidayCalendarRecord::class.java, context.registry.arenaRegistry, context),
            "",
            dateOf(1970, 1, 1),
            false,
            false,
            arenaId
        )
}
