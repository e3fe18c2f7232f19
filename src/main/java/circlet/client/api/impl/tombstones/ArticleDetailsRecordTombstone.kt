/*
 * Builds an ArticleDetailsRecord that keeps the given id and arenaId, sets one true flag right
 * after the id, and leaves the four other fields null.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ArticleDetailsRecord
import circlet.platform.api.CallContext

internal object ArticleDetailsRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `ArticleDetailsRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `ArticleDetailsRecord` {
        return ArticleDetailsRecord(
            id, true, null,
            null, null,
            null, arenaId
        )
    }
}
