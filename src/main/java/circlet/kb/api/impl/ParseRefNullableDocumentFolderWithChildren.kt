/*
 * Exposes parse_DocumentFolderWithChildren as a singleton value of type suspend (JsonElement,
 * CallContext) -> Any?.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parse_DocumentFolderWithChildren
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableDocumentFolderWithChildren : suspend (JsonElement, CallContext) -> Any? {
    /**
     * Returns whatever the parser returns, typed as Any?, so every wrapper here shares one
     * function type.
     */
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_DocumentFolderWithChildren(element, context)
}
