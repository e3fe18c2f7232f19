/*
 * Exposes parse_ChatContactRecord as a callable object; invoke forwards element and call context
 * unchanged, with INSTANCE as the shared instance.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ChatContactRecord

class ParseRefChatContactRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_ChatContactRecord(element, context)
    companion object { val INSTANCE = ParseRefChatContactRecord() }
}
