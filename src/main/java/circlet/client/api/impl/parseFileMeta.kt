/*
 * Reads a file's metadata: contributors come from the context's registry, and code owners come
 * from parseCodeOwnerDto, which picks a sealed variant by its className key.
 */
package circlet.client.api.impl

import circlet.client.api.CodeOwnerDto
import circlet.client.api.Contributor
import circlet.client.api.FileMeta
import circlet.client.api.TD_MemberProfile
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
    // Both arrays are required and read in order; each contributor goes through
    // registry.deserialize as Contributor, and a null result makes !! throw.
    return FileMeta(
        contributors = getElement("contributors", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<Contributor>(it.asObject(), context, "Contributor")!! } },
        codeOwners = getElement("codeOwners", json)!!.let { (it as JsonArray).elements().map { parseCodeOwnerDto(it, context) } }
    )
}

/**
 * A code owner is a sealed class that no registry list names: its "className" (the subclass's simple
 * name) picks the variant, the fields stand beside it under their property names.
 */
suspend fun parseCodeOwnerDto(element: JsonElement, context: CallContext): CodeOwnerDto {
    // The cast rejects non-object elements with ClassCastException.
    val json = element as JsonObject
    // The match is exact and case-sensitive: unlike parseFeedbackStatus, no prefix is stripped, so
    // "CodeOwnerDto.Role" reaches the else branch. Role and Team need id and name, User needs a
    // profile reference, and Unknown needs only name.
    return when (val className = getElement("className", json)?.asValue()?.asText2()) {
        "Role" -> CodeOwnerDto.Role(getElement("id", json)!!.asValue().asText2(), getElement("name", json)!!.asValue().asText2())
        "Team" -> CodeOwnerDto.Team(getElement("id", json)!!.asValue().asText2(), getElement("name", json)!!.asValue().asText2())
        "User" -> CodeOwnerDto.User(getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! })
        "Unknown" -> CodeOwnerDto.Unknown(getElement("name", json)!!.asValue().asText2())
        // A missing className key lands here, and error throws IllegalStateException.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized: $className")
    }
}
