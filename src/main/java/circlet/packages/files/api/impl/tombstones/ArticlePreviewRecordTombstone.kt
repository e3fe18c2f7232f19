/*
 * Builds a placeholder ArticlePreviewRecord from an arena id and an entity id, and ignores the
 * call context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ArticlePreviewRecord
import circlet.platform.api.CallContext

internal typealias ArticlePreviewRecordTombstone = (String, String, CallContext) -> ArticlePreviewRecord

/**
 * The flag is true, the list and the string are empty, and the three optional fields are null.
 */
internal val articlePreviewRecordTombstone: ArticlePreviewRecordTombstone = { arenaId, id, _ ->
    ArticlePreviewRecord(id, true, emptyList(), "", null, null, null, arenaId)
}
