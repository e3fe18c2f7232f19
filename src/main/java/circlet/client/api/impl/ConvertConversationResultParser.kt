/*
 * Reads the conversion reply as a single M2ChannelRecord reference by means of parseRef, tagged
 * with its type name.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ConvertConversationResultParser {
    suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? = parseRef<M2ChannelRecord>(element, ctx, "M2ChannelRecord")
}
