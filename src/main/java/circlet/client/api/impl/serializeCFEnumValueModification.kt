/*
 * Converts CFEnumValueModification values to and from JSON. The writer puts the subclass's simple
 * name under "className" and then that subclass's own fields. The parser switches on the same name
 * to rebuild the object. Update and Remove nest their value identifier through
 * serializeCFEnumValueIdentifier and parseCFEnumValueIdentifier, so both pairs must be changed
 * together.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueModification
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Writes the class name and fields: "Create"/"Update"/"Remove" stand in no registry, so
// serializePolymorphic found no writer for them.
fun serializeCFEnumValueModification(value: CFEnumValueModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The parser below reads this entry first and chooses the subclass from it, so it must match
    // one of its three branch labels.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is CFEnumValueModification.Create -> context.putString("name", value.name)
        is CFEnumValueModification.Update -> {
            // Update writes the nested identifier first and then the new value string. Remove
            // writes only the identifier.
            context.putObject("valueIdentifier") { serializeCFEnumValueIdentifier(value.valueIdentifier, this, registry) }
            context.putString("value", value.value)
        }
        is CFEnumValueModification.Remove -> context.putObject("valueIdentifier") { serializeCFEnumValueIdentifier(value.valueIdentifier, this, registry) }
    }
}

// As serializeCFEnumValueModification writes it.
fun parseCFEnumValueModification(element: JsonElement): CFEnumValueModification {
    val obj = element.asObject()
    // A missing or unrecognised className ends in error(), which throws an IllegalStateException
    // naming the value. For a known class, a missing field throws at its !! instead.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Create" -> CFEnumValueModification.Create(getElement("name", obj)!!.asValue().asText())
        "Update" -> CFEnumValueModification.Update(parseCFEnumValueIdentifier(getElement("valueIdentifier", obj)!!), getElement("value", obj)!!.asValue().asText())
        "Remove" -> CFEnumValueModification.Remove(parseCFEnumValueIdentifier(getElement("valueIdentifier", obj)!!))
        else -> error("Unknown CFEnumValueModification class: $className")
    }
}
