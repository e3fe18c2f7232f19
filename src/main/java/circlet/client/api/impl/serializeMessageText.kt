/*
 * Writes a MessageText as a JSON object: an optional accessory, style and size, followed by the
 * content string, which is always written.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageAccessoryElement
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageText
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageText(value: MessageText, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val accessory = value.accessory
    if (accessory != null) {
        // The accessory is a nested object filled by serializePolymorphic with the same registry.
        context.putObject("accessory") { serializePolymorphic(accessory, this, registry) }
    }
    val style = value.style
    if (style != null) {
        context.putString("style", style.name)
    }
    // size and style are both written as enum names, and either can be absent independently.
    val size = value.size
    if (size != null) {
        context.putString("size", size.name)
    }
    context.putString("content", value.content)
}
