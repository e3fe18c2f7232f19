/*
 * Parses a JSON element into a chat contact record by passing the element and call context
 * straight to parse_ChatContactRecord.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefChatContactRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ChatContactRecord(element, context)
    }
}
