/*
 * Turns the allChannels response into a value by passing the JSON and call context to the generic
 * parseElement.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.parseElement

internal class M2ProxyAllChannelsResultParser : suspend (JsonElement, CallContext)->Any? {
    override suspend fun invoke(it: JsonElement, ctx: CallContext): Any? = parseElement(it, ctx)
}
