/*
 * Runs deleteDocumentForeverResult through the decorator, and .let {} turns the result into Unit.
 */
package circlet.kb.api.impl

import circlet.client.api.ProjectIdentifier

internal suspend fun ProjectDocumentsProxy.deleteDocumentForever(documentTid: String?, project: ProjectIdentifier?): Unit =
    decorator.execute { deleteDocumentForeverResult(documentTid, project) }.let {}
