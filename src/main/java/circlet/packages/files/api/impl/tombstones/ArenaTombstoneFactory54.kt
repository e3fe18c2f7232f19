package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.TD_Location
import circlet.platform.api.CallContext

internal typealias ArenaTombstoneFactory54 = (String, String, CallContext) -> PublicHolidayCalendarRecord

/**
 * The location reference is built from the caller's principal id, so a principal is required; the
 * numeric field is 0.
 */
internal val arenaTombstoneFactory54: ArenaTombstoneFactory54 = { arenaId, id, context ->
    PublicHolidayCalendarRecord(
        id, true, "", null, null, 0,
        JsonRequestWrapper.entityRef(TD_Location::class.java, context.principal().id, context),
        arenaId
    )
}
