/*
 * Builds a PublicHolidayCalendarRecord for the given id and arenaId, with an empty string, two
 * nulls and a zero count. Its TD_Location reference is resolved through
 * JsonRequestWrapper.resolveRef from the context's arena registry. Because of that, the call needs
 * a CallContext whose registry is usable, unlike builders that ignore their context.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.TD_Location
import circlet.platform.api.CallContext

internal class PublicHolidayCalendarRecordTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        PublicHolidayCalendarRecord(id, true, "", null, null, 0,
            JsonRequestWrapper.resolveRef(TD_Location::class.java, context.registry.arenaRegistry, context), arenaId)

    public companion object {
        public val instance: PublicHolidayCalendarRecordTombstone = PublicHolidayCalendarRecordTombstone()
    }
}
