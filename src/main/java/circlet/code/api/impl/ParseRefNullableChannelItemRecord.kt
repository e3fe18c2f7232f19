/*
 * Wraps parse_ChannelItemRecord in a singleton object usable wherever a suspend (JsonElement,
 * CallContext) -> Any? function is expected.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_ChannelItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableChannelItemRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? = parse_ChannelItemRecord(element, context)
}
