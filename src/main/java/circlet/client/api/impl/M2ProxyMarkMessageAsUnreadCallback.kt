package circlet.client.api.impl

import circlet.client.api.MarkAsUnreadResponse
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyMarkMessageAsUnreadCallback : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parseRecord<MarkAsUnreadResponse>(json, context, "MarkAsUnreadResponse")
}
