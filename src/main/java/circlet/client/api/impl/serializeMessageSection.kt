/*
 * Writes a MessageSection as a JSON object. The elements array is always written; header, footer,
 * style and text size follow only when each is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageBlockElement
import circlet.client.api.mc.MessageSection
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageSection(value: MessageSection, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each block element becomes a nested object through serializePolymorphic, in list order.
    context.putArray("elements") { for (item in value.elements) addObject { serializePolymorphic(item, this, registry) } }
    val header = value.header
    if (header != null) {
        // header and footer are written as plain strings, while style and textSize are written by
        // enum constant name.
        context.putString("header", header)
    }
    val footer = value.footer
    if (footer != null) {
        context.putString("footer", footer)
    }
    val style = value.style
    if (style != null) {
        context.putString("style", style.name)
    }
    val textSize = value.textSize
    if (textSize != null) {
        context.putString("textSize", textSize.name)
    }
}
