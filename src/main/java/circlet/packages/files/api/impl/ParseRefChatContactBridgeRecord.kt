/*
 * Wraps parse_ChatContactBridgeRecord in a callable object whose invoke passes the JSON element
 * and call context through and returns the parsed result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ChatContactBridgeRecord

class ParseRefChatContactBridgeRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_ChatContactBridgeRecord(element, context)
    companion object { val INSTANCE = ParseRefChatContactBridgeRecord() }
}
