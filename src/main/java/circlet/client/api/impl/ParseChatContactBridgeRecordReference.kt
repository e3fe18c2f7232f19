/*
 * Forwards the JSON element and call context to parse_ChatContactBridgeRecord and returns its
 * result as is.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseChatContactBridgeRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ChatContactBridgeRecord(element, context)
    }
}
