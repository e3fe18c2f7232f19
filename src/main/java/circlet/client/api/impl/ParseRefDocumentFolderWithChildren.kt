/*
 * Lets callers write instance(element, context) to get a DocumentFolderWithChildren; the operator
 * invoke passes both arguments straight to parse_DocumentFolderWithChildren.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.DocumentFolderWithChildren

class ParseRefDocumentFolderWithChildren
{
    companion object
    {
        // One instance, created along with the companion object.
        val instance = ParseRefDocumentFolderWithChildren()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : DocumentFolderWithChildren
    {
        return parse_DocumentFolderWithChildren(element, context)
    }
}
