/*
 * Suspending wrapper that passes a JSON element and call context straight to
 * parse_M2ChannelRecord, returning Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public object RefNullableM2ChannelRecordParser {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any?  =
        parse_M2ChannelRecord(element, context)
}
