package circlet.client.api.impl

import circlet.client.api.TodoAnchor
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TodoAnchor(reader: JsonElement, context: CallContext): TodoAnchor {
    // {"tempId":"t1"} gives id null and tempId "t1"; a missing tempId throws NullPointerException.
    val json = reader as JsonObject
    return TodoAnchor(
        id = getElement("id", json)?.let { it.asValue().asText() },
        tempId = getElement("tempId", json)!!.let { it.asValue().asText() }
    )
}
