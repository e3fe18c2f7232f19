/*
 * Builds an AbsenceRecord that keeps the given id and arenaId and fills the rest with empty, null,
 * false or fixed date values, but unlike most builders here it reads the CallContext.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AbsenceRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.dateOf

/**
 * Placeholder AbsenceRecord; its member is the placeholder profile ref, as in the other tombstones.
 */
internal object AbsenceRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `AbsenceRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `AbsenceRecord` {
        // The member reference comes from JsonRequestWrapper.resolveRef for TD_MemberProfile
        // through context.registry.arenaRegistry, so this call depends on that registry; both date
        // arguments use the same dateOf value.
        return AbsenceRecord(
            id, true,
            JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
            "", null,
            null, (dateOf(1970, 1, 1)), (dateOf(1970, 1, 1)),
            null, false, null, null, null, arenaId
        )
    }
}
