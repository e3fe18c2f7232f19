/*
 * Adapts parse_ChatContactRecord to an object of the suspend function type.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableChatContactRecord : suspend (JsonElement, CallContext) -> Any? {
    /**
     * Passes both arguments through unchanged and returns the parser's result as Any?.
     */
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? = parse_ChatContactRecord(element, context)
}
