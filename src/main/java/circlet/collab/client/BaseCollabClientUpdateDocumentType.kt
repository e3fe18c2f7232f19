/*
 * A suspend handler that receives a CollabTextModel and holds a client and the DraftDocumentType
 * it was created with.
 */
package circlet.collab.client

import circlet.client.api.DraftDocumentType

private class BaseCollabClientUpdateDocumentType(var client: BaseCollabClient, var type: DraftDocumentType) : suspend (CollabTextModel) -> Unit {
    override suspend fun invoke(p1: CollabTextModel) {
        TODO()
    }
}
