/*
 * Builds RepositoryDetails from a JSON object with three required fields: projectKey and
 * repository as text, and starred as a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseRepositoryDetails(reader: JsonElement, context: CallContext): RepositoryDetails {
    val json = reader as JsonObject
    // All three are flat values read straight from the object with no registry lookup. A missing
    // field throws NullPointerException.
    return RepositoryDetails(
        projectKey = getElement("projectKey", json)!!.asValue().asText2(),
        repository = getElement("repository", json)!!.asValue().asText2(),
        starred = getElement("starred", json)!!.asValue().asBoolean()
    )
}
