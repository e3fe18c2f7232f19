/*
 * Passed by ProjectDocumentsProxyFolderOwnAccessResult1 to callNotNullDefaults as the reader of
 * the folderOwnAccess reply; it delegates the element and context to parseFolderAccess.
 */
package circlet.kb.api.impl

import circlet.client.api.FolderAccess
import circlet.client.api.impl.parseFolderAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the "folderOwnAccess" response.
internal class ProjectDocumentsProxyFolderOwnAccessResultParser : suspend (JsonElement, CallContext) -> FolderAccess? {

    override suspend fun invoke(element: JsonElement, context: CallContext): FolderAccess? =
        parseFolderAccess(element, context)
}
