/*
 * Writes a PostMessageAction as a flat object with its label and message strings, both always
 * present.
 */
package circlet.client.api.impl

import circlet.client.api.mc.PostMessageAction
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePostMessageAction(value: PostMessageAction, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("label", value.label)
    context.putString("message", value.message)
}
