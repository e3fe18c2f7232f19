/*
 * A singleton suspending function object that builds a DocumentFolderWithChildren from a JSON
 * element. It does this by forwarding the element and call context unchanged to
 * parse_DocumentFolderWithChildren.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.impl.parse_DocumentFolderWithChildren
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefDocumentFolderWithChildren : suspend (JsonElement, CallContext) -> DocumentFolderWithChildren {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): DocumentFolderWithChildren =
        parse_DocumentFolderWithChildren(e, ctx)
}
