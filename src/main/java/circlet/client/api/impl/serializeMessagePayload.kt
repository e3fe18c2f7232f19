/*
 * Writes a MessagePayload as a JSON object: the message as a nested object, action id and value,
 * and an optional description.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MessageContext
import circlet.client.api.apps.MessagePayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessagePayload(value: MessagePayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The message is written first and unconditionally, with its fields filled by
    // serializePolymorphic.
    context.putObject("message") { serializePolymorphic(value.message, this, registry) }
    context.putString("actionId", value.actionId)
    context.putString("actionValue", value.actionValue)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
}
