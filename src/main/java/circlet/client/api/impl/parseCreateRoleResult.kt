/*
 * Reads a CreateRoleResult, made of a required proxy deserialized by the registry as a
 * TeamDirectoryProxy, plus optional name and parentId text.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Being internal, this function can be called only from code in the same module.
 */
internal suspend fun parseCreateRoleResult(reader: JsonElement, context: CallContext): CreateRoleResult {
    val json = reader as JsonObject
    // An absent name or parentId leaves that field null.
    return CreateRoleResult(
        proxy = getElement("proxy", json)!!.let { context.registry.deserialize<TeamDirectoryProxy>(it.asObject(), context, "TeamDirectoryProxy")!! },
        name = getElement("name", json)?.let { it.asValue().asText2() },
        parentId = getElement("parentId", json)?.let { it.asValue().asText2() }
    )
}
