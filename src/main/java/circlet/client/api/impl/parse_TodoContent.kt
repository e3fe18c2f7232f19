package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.TodoContent
import circlet.client.api.TodoItemContentKind
import circlet.platform.api.CallContext
import circlet.platform.api.Unfurl
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TodoContent(reader: JsonElement, context: CallContext): TodoContent {
    val json = reader as JsonObject
    // time is kept as a raw Long and not converted to a date type. For
    // {"originalText":"o","text":"t"} every optional field is null, and unfurls stays null rather
    // than becoming an empty list.
    return TodoContent(
        originalText = getElement("originalText", json)!!.let { it.asValue().asText() },
        link = getElement("link", json)?.let { it.asValue().asText() },
        kind = getElement("kind", json)?.let { TodoItemContentKind.valueOf(it.asValue().asText()) },
        principal = getElement("principal", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        time = getElement("time", json)?.let { it.asValue().asLong() },
        text = getElement("text", json)!!.let { it.asValue().asText() },
        extId = getElement("extId", json)?.let { it.asValue().asText() },
        unfurls = getElement("unfurls", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<Unfurl>(it.asObject(), context, "Unfurl")!! } }
    )
}
