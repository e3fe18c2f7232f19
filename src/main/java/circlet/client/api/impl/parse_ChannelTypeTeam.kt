/*
 * Builds a ChannelTypeTeam from nothing in its input: the element and context are both ignored.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeTeam
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeTeam(reader: JsonElement, context: CallContext): ChannelTypeTeam {
    return ChannelTypeTeam()
}
