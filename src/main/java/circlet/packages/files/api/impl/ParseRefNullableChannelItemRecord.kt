/*
 * Gives parse_ChannelItemRecord the shared suspend parser shape, so a null element maps to null
 * instead of reaching the parser.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ChannelItemRecord

internal object ParseRefNullableChannelItemRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return p1?.let { parse_ChannelItemRecord(it, p2) }
    }
}
