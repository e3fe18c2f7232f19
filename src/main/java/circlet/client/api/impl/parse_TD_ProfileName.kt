package circlet.client.api.impl

import circlet.client.api.TD_ProfileName
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// A profile's name is a plain nested object (no class name, not in the registry): both parts are required.
fun parse_TD_ProfileName(reader: JsonElement): TD_ProfileName {
    val json = reader as JsonObject
    return TD_ProfileName(
        firstName = getElement("firstName", json)!!.asValue().asText2(),
        lastName = getElement("lastName", json)!!.asValue().asText2()
    )
}
