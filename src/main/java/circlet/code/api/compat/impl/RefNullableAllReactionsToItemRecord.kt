/*
 * Exposes parse_AllReactionsToItemRecord as a suspend function object that passes the JSON element
 * and call context straight through, returning Any?.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_AllReactionsToItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object RefNullableAllReactionsToItemRecord : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        return parse_AllReactionsToItemRecord(it, context)
    }
}
