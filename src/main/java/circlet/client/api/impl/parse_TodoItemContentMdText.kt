package circlet.client.api.impl

import circlet.client.api.TodoItemContentMdText
import circlet.platform.api.CallContext
import circlet.platform.api.MdMarkup
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TodoItemContentMdText(reader: JsonElement, context: CallContext): TodoItemContentMdText {
    // If either key is missing, parsing throws NullPointerException.
    val json = reader as JsonObject
    return TodoItemContentMdText(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        mdMarkup = getElement("mdMarkup", json)!!.let { parse_MdMarkup(it, context) }
    )
}
