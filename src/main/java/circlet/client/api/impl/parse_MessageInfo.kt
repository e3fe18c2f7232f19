/*
 * Builds a MessageInfo from a JSON object. The context registry builds author as a CPrincipal,
 * time is read as a Long, and the other fields are read as text or Boolean.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.MessageInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * id, text, time and author are required and each throws when absent. attachments and
 * inThirdPerson become null when their keys are missing.
 */
suspend fun parse_MessageInfo(reader: JsonElement, context: CallContext): MessageInfo {
    val json = reader as JsonObject
    // attachments is kept as raw text and is not parsed into objects here.
    return MessageInfo(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        text = getElement("text", json)!!.let { it.asValue().asText() },
        time = getElement("time", json)!!.let { it.asValue().asLong() },
        author = getElement("author", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        attachments = getElement("attachments", json)?.let { it.asValue().asText() },
        inThirdPerson = getElement("inThirdPerson", json)?.let { it.asValue().asBoolean() }
    )
}
