/*
 * Writes a text block: "content" and "markdown" always, then an optional "accessory" nested object
 * through serializePolymorphic, and optional "style" and "size" written as their names. Each
 * optional field that is null leaves its key out rather than writing null.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCText
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCText(value: MCText, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("content", value.content)
    context.putBoolean("markdown", value.markdown)
    val accessory = value.accessory
    if (accessory != null) {
        context.putObject("accessory") { serializePolymorphic(accessory, this, registry) }
    }
    val style = value.style
    if (style != null) {
        context.putString("style", style.name)
    }
    val size = value.size
    if (size != null) {
        context.putString("size", size.name)
    }
}
