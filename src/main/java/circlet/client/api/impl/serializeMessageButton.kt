/*
 * Writes a MessageButton as a JSON object of its text, style name, nested action and optional
 * disabled flag.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageAction
import circlet.client.api.mc.MessageButton
import circlet.client.api.mc.MessageButtonStyle
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageButton(value: MessageButton, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    context.putString("style", value.style.name)
    context.putObject("action") { serializePolymorphic(value.action, this, registry) }
    // disabled is nullable: null leaves the key out, while false is written as an explicit false.
    val disabled = value.disabled
    if (disabled != null) {
        context.putBoolean("disabled", disabled)
    }
}
