/*
 * Writes inline text: "content" and "markdown" always, and "style" as its name only when a style
 * is set.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCInlineText
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCInlineText(value: MCInlineText, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val style = value.style
    if (style != null) {
        context.putString("style", style.name)
    }
    context.putString("content", value.content)
    context.putBoolean("markdown", value.markdown)
}
