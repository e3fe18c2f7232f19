package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyMarkMessageAsUnreadCallback {
    suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parseMarkAsUnreadResponse(json)
}
