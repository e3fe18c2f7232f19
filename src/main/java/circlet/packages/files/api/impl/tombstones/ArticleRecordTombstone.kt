package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ArticleRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal typealias ArticleRecordTombstone = (String, String, CallContext) -> ArticleRecord

/**
 * The profile reference is the tombstone reference of the call's arena registry; the date comes
 * from an empty string.
 */
internal val articleRecordTombstone: ArticleRecordTombstone = { arenaId, id, context ->
    ArticleRecord(
        id, true, "", KDateTime(""),
        JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
        emptyList(), null, null, arenaId
    )
}
