/*
 * Invokes RemoveBookEditorProfileResult inside the decorator; whatever it returns is discarded.
 */
package circlet.kb.api.impl

import circlet.client.api.ProfileIdentifier

suspend fun KnowledgeBaseServiceProxy.removeBookEditorProfile(bookTid: String, profile: ProfileIdentifier) {
    decorator.execute { RemoveBookEditorProfileResult(this, bookTid, profile).invoke() }
}
