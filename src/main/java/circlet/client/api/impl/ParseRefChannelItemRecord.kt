/*
 * Parser object for ChannelItemRecord; invoke forwards to parse_ChannelItemRecord by delegation.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.ChannelItemRecord

object ParseRefChannelItemRecord : suspend (JsonElement, CallContext) -> ChannelItemRecord by ::parse_ChannelItemRecord
