package circlet.client.api.impl

import circlet.client.api.PrincipalIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Writes the class name and field: "Profile"/"Application" stand in no registry and "BuiltIn" stands
// there for another class, so serializePolymorphic found no writer (or a wrong one) for them.
fun serializePrincipalIn(value: PrincipalIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is PrincipalIn.Profile -> context.putObject("profile") { serializeProfileIdentifier(value.profile, this, registry) }
        is PrincipalIn.Application -> context.putObject("application") { serializeApplicationIdentifier(value.application, this, registry) }
        is PrincipalIn.BuiltIn -> context.putString("builtIn", value.builtIn)
    }
}

// As serializePrincipalIn writes it.
fun parsePrincipalIn(element: JsonElement): PrincipalIn {
    val obj = element.asObject()
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Profile" -> PrincipalIn.Profile(parseProfileIdentifier(getElement("profile", obj)!!))
        "Application" -> PrincipalIn.Application(parseApplicationIdentifier(getElement("application", obj)!!))
        "BuiltIn" -> PrincipalIn.BuiltIn(getElement("builtIn", obj)!!.asValue().asText())
        else -> error("Unknown PrincipalIn class: $className")
    }
}
