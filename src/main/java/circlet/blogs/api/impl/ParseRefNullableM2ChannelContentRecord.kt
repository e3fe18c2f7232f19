/*
 * Exposes parse_M2ChannelContentRecord as a suspend (JsonElement, CallContext) -> Any? object that
 * forwards both arguments unchanged.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_M2ChannelContentRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableM2ChannelContentRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_M2ChannelContentRecord(json, context)
}
