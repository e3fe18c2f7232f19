package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.TD_Location
import circlet.platform.api.CallContext

internal typealias PublicHolidayCalendarRecordTombstone = (String, String, CallContext) -> PublicHolidayCalendarRecord

/**
 * The location reference is the tombstone reference of the call's arena registry; the numeric
 * field is 0.
 */
internal val publicHolidayCalendarRecordTombstone: PublicHolidayCalendarRecordTombstone = { arenaId, id, context ->
    PublicHolidayCalendarRecord(
        id, true, "", null, null, 0,
        JsonRequestWrapper.resolveRef(TD_Location::class.java, context.registry.arenaRegistry, context),
        arenaId
    )
}
