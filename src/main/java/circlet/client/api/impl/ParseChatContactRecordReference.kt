/*
 * Hands the JSON element and call context to parse_ChatContactRecord, returning its result
 * unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseChatContactRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ChatContactRecord(element, context)
    }
}
