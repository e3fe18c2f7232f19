/*
 * Delegates parsing of a JSON element, with its call context, to parse_ChannelItemRecord and
 * returns the result as Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_ChannelItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public object RefNullableChannelItemRecordParser {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_ChannelItemRecord(element, context)
}
