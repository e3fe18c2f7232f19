package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Shares parseRef with parseA2PChannel, so both channel kinds parse identically.
 */
suspend fun parseP2PChannel(p: JsonElement, context: CallContext): Ref<M2ChannelRecord> { return parseRef<M2ChannelRecord>(p, context, "M2ChannelRecord") }
