/*
 * Exposes parse_M2ChannelRecord as a singleton suspend parser function so it can be passed where
 * that function type is expected.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parse_M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableM2ChannelRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_M2ChannelRecord(element, context)
    }
}
