/*
 * Calls createFolderResult through the decorator with every argument null.
 */
package circlet.kb.api.impl

import circlet.platform.api.Ref

internal suspend fun ProjectDocumentsProxy.createFolder(): Ref<*> =
    decorator.execute { createFolderResult(null, null, null) }
