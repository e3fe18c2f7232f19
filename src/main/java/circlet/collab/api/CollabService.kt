/*
 * Api declaring one suspend call that fetches a TextDocument by its id.
 */
package circlet.collab.api

import circlet.client.api.TextDocument
import circlet.platform.api.Api

public interface CollabService : Api {
    public suspend fun getDocument(documentId: String): TextDocument
}
