package circlet.client.api.impl

import circlet.client.api.ProjectKey
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// A project key is a plain nested object: {"key"}, as serializeProjectKey writes it.
fun parse_ProjectKey(reader: JsonElement): ProjectKey {
    val json = reader as JsonObject
    return ProjectKey(
        key = getElement("key", json)!!.asValue().asText2()
    )
}
