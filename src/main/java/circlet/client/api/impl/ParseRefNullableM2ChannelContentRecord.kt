/*
 * Wraps parse_M2ChannelContentRecord as one stateless suspend function value that hands it the
 * element and call context unchanged and returns its output.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.M2ChannelContentRecord

internal object ParseRefNullableM2ChannelContentRecord : suspend (JsonElement, CallContext) -> M2ChannelContentRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): M2ChannelContentRecord? = parse_M2ChannelContentRecord(element, context)
}
