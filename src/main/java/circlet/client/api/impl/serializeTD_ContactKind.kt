package circlet.client.api.impl

import circlet.client.api.fields.type.TD_ContactKind
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and field as the reader reads them: the subclasses stand in no registry,
// so serializePolymorphic found no writer for them.
fun serializeTD_ContactKind(value: TD_ContactKind, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is TD_ContactKind.PhoneNumber -> context.putString("phoneNumber", value.phoneNumber)
        is TD_ContactKind.Messenger -> context.putString("messenger", value.messenger)
        else -> {}
    }
}
