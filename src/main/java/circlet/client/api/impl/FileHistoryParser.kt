package circlet.client.api.impl

import circlet.platform.api.CallContext
import java.io.Serializable
import runtime.json.JsonElement
import runtime.json.asObject

suspend fun fileHistoryParser(array: JsonElement, context: CallContext): Any? {
    // All parsing is left to the registry, and this wrapper adds no checks of its own.
    return context.registry.deserialize<Serializable>(array.asObject(), context)!!
}
