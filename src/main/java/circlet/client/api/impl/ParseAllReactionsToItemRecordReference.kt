/*
 * Forwards the JSON element and call context to parse_AllReactionsToItemRecord and returns its
 * result as is.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseAllReactionsToItemRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_AllReactionsToItemRecord(element, context)
    }
}
