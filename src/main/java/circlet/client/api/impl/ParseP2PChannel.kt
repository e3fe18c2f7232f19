package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Shares parseChannelJson with parseA2PChannel, so both channel kinds parse identically.
 */
suspend fun parseP2PChannel(p: JsonElement, context: CallContext): Any? { return parseChannelJson(p, context) }
