/*
 * Reads an IdeOpenRepositoryIn from a JSON object, pairing an optional SpaceRepositoryIn with a
 * required path string.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeOpenRepositoryIn
import circlet.client.api.ide.SpaceRepositoryIn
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

suspend fun parseIdeOpenRepositoryIn(reader: JsonElement, context: CallContext): IdeOpenRepositoryIn {
    val json = reader as JsonObject
    // A missing repository property leaves it null. A present repository is deserialized by the
    // registry as "SpaceRepositoryIn" and forced non-null. A missing path throws a
    // NullPointerException.
    return IdeOpenRepositoryIn(
        repository = getElement("repository", json)?.let { context.registry.deserialize<SpaceRepositoryIn>(it.asObject(), context, "SpaceRepositoryIn")!! },
        path = getElement("path", json)!!.asValue().asText2()
    )
}
