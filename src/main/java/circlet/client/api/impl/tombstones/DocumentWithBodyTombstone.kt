/*
 * Returns a DocumentWithBody for the given id and arena id that wraps an empty TextDocument.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.DocumentWithBody
import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocument
import circlet.platform.api.CallContext

internal object DocumentWithBodyTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The draft type is whichever DraftDocumentType constant is declared first.
        return DocumentWithBody(id, true, TextDocument("", 0L, null, DraftDocumentType.values().first(), "", null, null, null),
                null, arenaId)
    }
}
