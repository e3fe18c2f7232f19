/*
 * Parses git file properties from JSON. The outer object carries optional lfs and executable flags
 * and a required attributes array. parse_GitFileAttribute turns each element of that array into a
 * name, an optional value and an enum state. Neither function takes a call context or touches the
 * registry.
 */
package circlet.client.api.impl

import circlet.client.api.GitFileAttribute
import circlet.client.api.GitFileProperties
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

fun parse_GitFileProperties(reader: JsonElement): GitFileProperties {
    val json = reader as JsonObject
    // An absent lfs or executable flag stays null rather than becoming false. An empty attributes
    // array yields an empty list.
    return GitFileProperties(
        lfs = getElement("lfs", json)?.let { it.asValue().asBoolean() },
        executable = getElement("executable", json)?.let { it.asValue().asBoolean() },
        attributes = getElement("attributes", json)!!.let { (it as JsonArray).elements().map { parse_GitFileAttribute(it) } }
    )
}

fun parse_GitFileAttribute(reader: JsonElement): GitFileAttribute {
    val json = reader as JsonObject
    // state must spell an AttributeState constant exactly, since enumValueOf throws
    // IllegalArgumentException for any other text.
    return GitFileAttribute(
        name = getElement("name", json)!!.asValue().asText2(),
        value = getElement("value", json)?.let { it.asValue().asText2() },
        state = getElement("state", json)!!.let { enumValueOf<GitFileAttribute.AttributeState>(it.asValue().asText2()) }
    )
}
