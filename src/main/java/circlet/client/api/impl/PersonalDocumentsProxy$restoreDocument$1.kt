package circlet.client.api.impl

import circlet.platform.api.Ref

/**
 * This function never returns normally; the declared Ref result is never produced.
 */
internal suspend fun PersonalDocumentsProxy.restoreDocument(): Ref<*>? {
    restoreDocumentResult(null, null)
    // fails before the request is sent
    throw NullPointerException()
}
