/*
 * Builds an ArticleContentRecord keyed by id and arenaId, with an empty string, true and nulls for
 * the rest; the context is ignored.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ArticleContentRecord
import circlet.platform.api.CallContext

object ArticleContentRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ArticleContentRecord(id, true, "", null, null, null, arenaId)
    }
}
