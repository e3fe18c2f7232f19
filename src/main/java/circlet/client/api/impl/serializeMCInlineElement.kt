/*
 * Writes an inline element the same way serializeMCElement does: "text" always, and "details" as a
 * nested serializePolymorphic object only when details is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineElementDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCInlineElement(value: MCInlineElement, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    val details = value.details
    if (details != null) {
        context.putObject("details") { serializePolymorphic(details, this, registry) }
    }
}
