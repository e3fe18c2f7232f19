/*
 * Builds an ArticleTextContentRecord that holds only the given id and arenaId, with empty
 * rich-text content and no further entries.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ArticleTextContentRecord
import circlet.client.api.RtTextDocumentContent
import circlet.client.api.richText.RtDocument
import circlet.platform.api.CallContext

internal class ArticleTextContentRecordTombstone : Function3<String, String, CallContext, Any> {

    /**
     * The content is an RtDocument with no children and an empty string, so the record still
     * carries a document object instead of a null.
     */
    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ArticleTextContentRecord(id, true, RtTextDocumentContent(RtDocument(emptyList(), "")), emptyList(), arenaId)

    public companion object {
        public val instance: ArticleTextContentRecordTombstone = ArticleTextContentRecordTombstone()
    }
}
