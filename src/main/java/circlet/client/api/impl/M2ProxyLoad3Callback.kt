package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyLoad3Callback {
    suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parseLoad3Response(json, context)
}
