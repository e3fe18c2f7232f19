/*
 * Writes a MessageTag as a JSON object of its text and, only when the style is non-null, the
 * style's enum constant name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTag
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageTag(value: MessageTag, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    val style = value.style
    if (style != null) context.putString("style", style.name)
}
