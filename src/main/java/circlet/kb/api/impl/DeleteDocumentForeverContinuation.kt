package circlet.kb.api.impl

/**
 * The result is discarded with let {} so the function returns Unit.
 */
internal suspend fun ProjectDocumentsProxy.deleteDocumentForever(): Unit =
    decorator.execute { deleteDocumentForeverResult(null, null) }.let {}
