package circlet.client.api.impl

import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and field as parse_ExtendedTypeScope reads them: "Org"/"Container" stand
// in no registry, so serializePolymorphic found no writer for them.
fun serializeExtendedTypeScope(value: ExtendedTypeScope, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ExtendedTypeScope.Org -> {}
        is ExtendedTypeScope.Container -> context.putString("containerId", value.containerId)
    }
}
