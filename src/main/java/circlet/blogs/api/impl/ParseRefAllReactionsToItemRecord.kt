/*
 * Adapts parse_AllReactionsToItemRecord into a suspend function object that takes a JSON element
 * and call context and returns the parsed result as Any?.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_AllReactionsToItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefAllReactionsToItemRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_AllReactionsToItemRecord(json, context)
}
