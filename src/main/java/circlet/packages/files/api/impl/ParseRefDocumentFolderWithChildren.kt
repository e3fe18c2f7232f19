/*
 * Exposes parse_DocumentFolderWithChildren as a callable object; invoke forwards element and call
 * context directly, and the field-free class is shared via INSTANCE.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_DocumentFolderWithChildren

class ParseRefDocumentFolderWithChildren {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_DocumentFolderWithChildren(element, context)
    companion object { val INSTANCE = ParseRefDocumentFolderWithChildren() }
}
