/*
 * Builds a TD_Language from seven required text fields, read in the order the constructor
 * arguments are written.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TD_Language(reader: JsonElement, context: CallContext): TD_Language {
    val json = reader as JsonObject
    // Any absent key throws at its !!. For example, an object holding every field except
    // lastNameTitle fails after the first five fields are read, and no partial language is
    // returned.
    return TD_Language(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        code = getElement("code", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        nativeName = getElement("nativeName", json)!!.let { it.asValue().asText() },
        firstNameTitle = getElement("firstNameTitle", json)!!.let { it.asValue().asText() },
        lastNameTitle = getElement("lastNameTitle", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
