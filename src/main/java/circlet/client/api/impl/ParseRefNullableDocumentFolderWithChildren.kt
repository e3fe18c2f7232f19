/*
 * Exposes parse_DocumentFolderWithChildren as one shared suspend function object that passes the
 * element and call context straight through and returns its result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.DocumentFolderWithChildren

internal object ParseRefNullableDocumentFolderWithChildren : suspend (JsonElement, CallContext) -> DocumentFolderWithChildren? {
    override suspend fun invoke(element: JsonElement, context: CallContext): DocumentFolderWithChildren? = parse_DocumentFolderWithChildren(element, context)
}
