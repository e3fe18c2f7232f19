package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.type.EnumCFInputParameters
import circlet.client.api.fields.type.EnumCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads what the "EnumCFInputValue" writer writes ("isEmpty" and "tag" follow from the identifier).
suspend fun parse_EnumCFInputValue(reader: JsonElement, context: CallContext): EnumCFInputValue {
    val json = reader as JsonObject
    return EnumCFInputValue(
        enumValueIdentifier = getElement("enumValueIdentifier", json)?.let { parseCFEnumValueIdentifier(it) }
    )
}

// Reads what serializeEnumCFInputParameters writes.
suspend fun parse_EnumCFInputParameters(reader: JsonElement, context: CallContext): EnumCFInputParameters {
    val json = reader as JsonObject
    return EnumCFInputParameters(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { item -> item.asValue().asText() } }
    )
}

// The identifier as serializeCFEnumValueIdentifier writes it; "Id"/"Name" stand in the registry for
// other classes, so it is read here by its "className".
fun parseCFEnumValueIdentifier(element: JsonElement): CFEnumValueIdentifier {
    val obj = element.asObject()
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Id" -> CFEnumValueIdentifier.Id(getElement("id", obj)!!.asValue().asText())
        "Name" -> CFEnumValueIdentifier.Name(getElement("name", obj)!!.asValue().asText())
        else -> error("Unknown CFEnumValueIdentifier class: $className")
    }
}
