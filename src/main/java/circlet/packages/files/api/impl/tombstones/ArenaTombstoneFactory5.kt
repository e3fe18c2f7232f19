package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ArticleRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal typealias ArenaTombstoneFactory5 = (String, String, CallContext) -> ArticleRecord

/**
 * Built with the caller's principal id as the profile reference, so it needs a call context with a
 * principal; the date comes from an empty string.
 */
internal val arenaTombstoneFactory5: ArenaTombstoneFactory5 = { arenaId, id, context ->
    ArticleRecord(
        id, true, "", KDateTime(""),
        JsonRequestWrapper.entityRef(TD_MemberProfile::class.java, context.principal().id, context),
        emptyList(), null, null, arenaId
    )
}
