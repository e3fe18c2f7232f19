package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Holds no fields; the single INSTANCE can serve every caller concurrently.
 */
class ParseRefDocumentFolderWithChildren {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_DocumentFolderWithChildren(element, context)
    companion object { val INSTANCE = ParseRefDocumentFolderWithChildren() }
}
