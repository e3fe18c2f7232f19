/*
 * Wraps parse_DocumentFolder in a callable object whose invoke passes the JSON element and call
 * context through unchanged and returns its result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_DocumentFolder

class ParseRefDocumentFolder {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_DocumentFolder(element, context)
    companion object { val INSTANCE = ParseRefDocumentFolder() }
}
