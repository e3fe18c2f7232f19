package circlet.kb.api.impl

import circlet.platform.api.Ref

internal suspend fun restoreDocument(proxy: ProjectDocumentsProxy): Ref<*> =
    proxy.decorator.execute {
        // Always passes null for both the document tid and the project, so the request carries no
        // document to restore.
        restoreDocumentResult(proxy, null, null)
    }
