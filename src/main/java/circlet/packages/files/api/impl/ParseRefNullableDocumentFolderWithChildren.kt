/*
 * Adapts parse_DocumentFolderWithChildren to the common nullable parser signature, so a null
 * element yields null and any other element is parsed with the context.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_DocumentFolderWithChildren

internal object ParseRefNullableDocumentFolderWithChildren: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return p1?.let { parse_DocumentFolderWithChildren(it, p2) }
    }
}
