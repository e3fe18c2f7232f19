/*
 * Routes non-null elements and their call context to parse_ChatContactRecord, returning null
 * directly when the element is null.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ChatContactRecord

internal object ParseRefNullableChatContactRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return p1?.let { parse_ChatContactRecord(it, p2) }
    }
}
