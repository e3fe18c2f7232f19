package circlet.client.api.impl

import circlet.client.api.ChatHistoryRange
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyLoad3Callback : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parseRecord<ChatHistoryRange>(json, context, "ChatHistoryRange")
}
