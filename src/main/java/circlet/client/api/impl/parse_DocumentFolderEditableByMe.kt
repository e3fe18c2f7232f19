/*
 * Returns the DocumentFolderEditableByMe object itself, ignoring both the JSON element and the
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentFolderEditableByMe
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_DocumentFolderEditableByMe(reader: JsonElement, context: CallContext): DocumentFolderEditableByMe {
    return DocumentFolderEditableByMe
}
