/*
 * Builds a CodeReviewParticipantRecord, entry 13 of arenaTombstones, with the record id, the arena
 * id and an empty user identifier. Its profile is a reference from JsonRequestWrapper.resolveRef
 * for TD_MemberProfile.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantRole
import circlet.platform.api.CallContext

internal class ArenaTombstone14 : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // role takes the first declared CodeReviewParticipantRole constant, and first() throws
        // NoSuchElementException if the enum has none.
        return CodeReviewParticipantRecord(
        iD = id,
        userIdentifier = "",
        role = CodeReviewParticipantRole.values().first(),
        profile = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.key, context),
        reviewerApprovedHash = null,
        assignee = null,
        advisedPublished = true,
        watched = null,
        arenaId = arenaId
    )

    }
}
