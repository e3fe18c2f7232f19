/*
 * Parses a response element, with its call context, through parse_RefNullable_M2ChannelRecord and
 * returns that function's result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private class M2ProxyChannelResultElement(private val element: JsonElement, private val context: CallContext) {
    suspend fun run() = parse_RefNullable_M2ChannelRecord(element, context)
}
