/*
 * Exposes parse_AllReactionsToItemRecord as a callable object; invoke passes element and context
 * straight through, and INSTANCE is one shared field-free instance.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_AllReactionsToItemRecord

class ParseRefAllReactionsToItemRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_AllReactionsToItemRecord(element, context)
    companion object { val INSTANCE = ParseRefAllReactionsToItemRecord() }
}
