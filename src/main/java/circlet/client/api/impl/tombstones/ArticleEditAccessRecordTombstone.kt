/*
 * Returns an ArticleEditAccessRecord built from only the given id and arena id, with its two
 * remaining boolean arguments fixed.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ArticleEditAccessRecord
import circlet.platform.api.CallContext

internal object ArticleEditAccessRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ArticleEditAccessRecord(id, arenaId, true, false)
    }
}
