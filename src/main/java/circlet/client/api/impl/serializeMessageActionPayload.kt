/*
 * Writes a MessageActionPayload as a JSON object: action id and value, the message as a nested
 * object, user and team ids, and an optional description.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MessageActionPayload
import circlet.client.api.apps.MessageContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageActionPayload(value: MessageActionPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("actionId", value.actionId)
    context.putString("actionValue", value.actionValue)
    // The message is written unconditionally, and its contents are chosen by serializePolymorphic.
    context.putObject("message") { serializePolymorphic(value.message, this, registry) }
    context.putString("userId", value.userId)
    context.putString("teamId", value.teamId)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
}
