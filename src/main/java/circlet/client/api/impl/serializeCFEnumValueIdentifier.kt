package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and field as parseCFEnumValueIdentifier reads them: the registry's
// "Id"/"Name" writers belong to other classes.
fun serializeCFEnumValueIdentifier(value: CFEnumValueIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is CFEnumValueIdentifier.Id -> context.putString("id", value.id)
        is CFEnumValueIdentifier.Name -> context.putString("name", value.name)
    }
}
