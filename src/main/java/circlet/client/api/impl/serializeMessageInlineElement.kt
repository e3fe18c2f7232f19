/*
 * Writes a MessageInlineElement by passing it, with the same builder and registry, to
 * serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageInlineElement
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageInlineElement(value: MessageInlineElement, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
