package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AbsenceRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.dateOf

/**
 * Builds a placeholder AbsenceRecord. The context is needed to resolve the member reference.
 */
internal object AbsenceRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The member is resolved through the arena registry, not from the id argument. Since and
        // till are both 1970-01-01, giving a zero-length absence.
        return AbsenceRecord(
            id = id,
            archived = true,
            member = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
            icon = "",
            reason = null,
            description = null,
            since = dateOf(1970, 1, 1),
            till = dateOf(1970, 1, 1),
            location = null,
            available = false,
            approval = null,
            note = null,
            customColumnValues = null,
            arenaId = arenaId
        )
    }
}
