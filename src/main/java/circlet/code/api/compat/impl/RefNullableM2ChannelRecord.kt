/*
 * Exposes parse_M2ChannelRecord as a suspend function object that forwards the JSON element and
 * call context unchanged and returns Any?.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object RefNullableM2ChannelRecord : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        return parse_M2ChannelRecord(it, context)
    }
}
