/*
 * Exposes parse_AllReactionsToItemRecord as one shared suspend function value that takes a JSON
 * element and a call context and returns Any?.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_AllReactionsToItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableAllReactionsToItemRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? = parse_AllReactionsToItemRecord(element, context)
}
