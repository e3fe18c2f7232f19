/*
 * Suspending saver extension taking a document id, its text, a project key, a version and a review
 * id.
 */
package circlet.collab.client

private suspend fun TextDocumentServiceSaver.updateAsync(documentId: String, text: String, projectKey: String, version: Long, reviewId: Long) {
    TODO()
}
