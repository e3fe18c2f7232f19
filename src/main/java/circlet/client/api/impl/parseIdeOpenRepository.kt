/*
 * Reads an IdeOpenRepository from a JSON object, pairing an optional SpaceRepository with a
 * required path string.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeOpenRepository
import circlet.client.api.ide.SpaceRepository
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

suspend fun parseIdeOpenRepository(reader: JsonElement, context: CallContext): IdeOpenRepository {
    val json = reader as JsonObject
    // A missing repository property gives null. A present repository is read by the registry as
    // "SpaceRepository" and must not come back null. A missing path throws at the !!.
    return IdeOpenRepository(
        repository = getElement("repository", json)?.let { context.registry.deserialize<SpaceRepository>(it.asObject(), context, "SpaceRepository")!! },
        path = getElement("path", json)!!.asValue().asText2()
    )
}
