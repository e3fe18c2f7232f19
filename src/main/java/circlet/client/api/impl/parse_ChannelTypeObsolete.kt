/*
 * Yields a new ChannelTypeObsolete for any input, reading no members from the JSON and ignoring
 * the context.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeObsolete
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeObsolete(reader: JsonElement, context: CallContext): ChannelTypeObsolete {
    return ChannelTypeObsolete()
}
