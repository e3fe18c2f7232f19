package circlet.client.api.impl

import circlet.client.api.TodoItemContentText
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TodoItemContentText(reader: JsonElement, context: CallContext): TodoItemContentText {
    // A missing text throws NullPointerException.
    val json = reader as JsonObject
    return TodoItemContentText(
        text = getElement("text", json)!!.let { it.asValue().asText() }
    )
}
