package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AbsenceRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.dateOf

/**
 * Builds a placeholder AbsenceRecord. The context is needed to resolve the person reference.
 */
internal object ArenaTombstoneFactory23 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The person is resolved from the registry id, not from the id argument. Start and end are
        // both 1970-01-01, giving a zero-length absence.
        return AbsenceRecord(
            id = id,
            includeInNotifications = true,
            person = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.id, context),
            message = "",
            reason = null,
            notificationsMark = null,
            startDate = dateOf(1970, 1, 1),
            endDate = dateOf(1970, 1, 1),
            targetDate = null,
            deleted = false,
            repeat = null,
            delegatesList = null,
            info = null,
            arena = arenaId
        )
    }
}
