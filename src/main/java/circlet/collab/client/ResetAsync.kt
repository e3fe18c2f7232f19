/*
 * Suspending saver extension taking a document id, a draft type, and a nullable project key and
 * draft id.
 */
package circlet.collab.client

import circlet.client.api.DraftDocumentType

private suspend fun TextDocumentServiceSaver.resetAsync(documentId: String, draftType: DraftDocumentType, projectKey: String?, draftId: String?) {
    TODO()
}
