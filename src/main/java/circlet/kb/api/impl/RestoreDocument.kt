/*
 * Runs restoreDocumentResult inside the proxy's decorator and returns the document reference it
 * yields.
 */
package circlet.kb.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref

internal suspend fun restoreDocument(proxy: ProjectDocumentsProxy, documentTid: String?, projectIdentifier: ProjectIdentifier?): Ref<*> =
    proxy.decorator.execute {
        restoreDocumentResult(proxy, documentTid, projectIdentifier)
    }
