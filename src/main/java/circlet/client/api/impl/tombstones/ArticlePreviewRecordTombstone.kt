/*
 * Builds an ArticlePreviewRecord that holds only the caller's id and arenaId, with the remaining
 * fields empty or null. Callers use the shared instance, and the result is typed Any, so callers
 * must cast it.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ArticlePreviewRecord
import circlet.platform.api.CallContext

internal class ArticlePreviewRecordTombstone : Function3<String, String, CallContext, Any> {

    /**
     * The context argument is never read, and no field depends on when or where the call is made.
     */
    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ArticlePreviewRecord(id, true, emptyList(), "", null, null, null, arenaId)

    public companion object {
        public val instance: ArticlePreviewRecordTombstone = ArticlePreviewRecordTombstone()
    }
}
