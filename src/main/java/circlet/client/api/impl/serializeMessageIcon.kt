/*
 * Writes a MessageIcon as a JSON object with a nested icon object and an optional style name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.ApiIcon
import circlet.client.api.mc.MessageIcon
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageIcon(value: MessageIcon, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("icon") { serializePolymorphic(value.icon, this, registry) }
    // A null style omits the key; otherwise the enum constant name is written.
    val style = value.style
    if (style != null) {
        context.putString("style", style.name)
    }
}
