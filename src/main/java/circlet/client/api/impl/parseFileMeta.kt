package circlet.client.api.impl

import circlet.client.api.CodeOwnerDto
import circlet.client.api.Contributor
import circlet.client.api.FileMeta
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseFileMeta(reader: JsonElement, context: CallContext): FileMeta {
    val json = reader as JsonObject
    return FileMeta(
        contributors = getElement("contributors", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<Contributor>(it.asObject(), context, "Contributor")!! } },
        codeOwners = getElement("codeOwners", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CodeOwnerDto>(it.asObject(), context, "CodeOwnerDto")!! } }
    )
}
