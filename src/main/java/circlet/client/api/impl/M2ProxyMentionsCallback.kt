package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyMentionsCallback {
    suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parseMentionsResponse(json, context)
}
