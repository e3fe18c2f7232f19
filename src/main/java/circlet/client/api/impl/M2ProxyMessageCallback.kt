package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyMessageCallback : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parseRef(json, context)
}
