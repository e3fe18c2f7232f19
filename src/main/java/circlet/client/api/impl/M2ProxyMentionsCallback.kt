package circlet.client.api.impl

import circlet.client.api.MessageWithMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyMentionsCallback : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parseRecordBatch<MessageWithMention?>(json, context, "MessageWithMention")
}
