/*
 * Makes parse_Document callable as an object; invoke forwards the element and context, and
 * INSTANCE is the shared instance.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_Document

class ParseRefDocument {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_Document(element, context)
    companion object { val INSTANCE = ParseRefDocument() }
}
