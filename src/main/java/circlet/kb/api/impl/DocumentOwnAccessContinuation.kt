/*
 * Calls documentOwnAccessResult through the decorator with both arguments null.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentAccess

internal suspend fun ProjectDocumentsProxy.documentOwnAccess(): DocumentAccess =
    decorator.execute { documentOwnAccessResult(null, null) }
