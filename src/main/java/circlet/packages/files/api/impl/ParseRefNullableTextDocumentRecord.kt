/*
 * Exposes parse_TextDocumentRecord as a callable object; invoke hands element and call context
 * straight through, and INSTANCE is the shared field-free instance.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_TextDocumentRecord

class ParseRefNullableTextDocumentRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_TextDocumentRecord(element, context)
    companion object { val INSTANCE = ParseRefNullableTextDocumentRecord() }
}
