/*
 * Writes a MessageOutline as a JSON object: an optional icon as a nested object, followed by the
 * text.
 */
package circlet.client.api.impl

import circlet.client.api.mc.ApiIcon
import circlet.client.api.mc.MessageOutline
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageOutline(value: MessageOutline, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The icon key is present only when the icon is non-null.
    val icon = value.icon
    if (icon != null) {
        context.putObject("icon") { serializePolymorphic(icon, this, registry) }
    }
    context.putString("text", value.text)
}
