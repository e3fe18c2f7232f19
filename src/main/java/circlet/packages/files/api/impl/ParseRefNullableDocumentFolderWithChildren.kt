package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parse_DocumentFolderWithChildren to the shared parser signature, passing the element and
 * the context unchanged.
 */
internal object ParseRefNullableDocumentFolderWithChildren: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return parse_DocumentFolderWithChildren(p1, p2)
    }
}
