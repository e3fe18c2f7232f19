/*
 * Makes parse_Document callable as an object: invoking the shared instance forwards the element
 * and context and returns the Document.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.Document

class ParseRefDocument
{
    companion object
    {
        val instance = ParseRefDocument()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : Document
    {
        return parse_Document(element, context)
    }
}
