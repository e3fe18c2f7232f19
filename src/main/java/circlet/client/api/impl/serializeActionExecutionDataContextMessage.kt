/*
 * Writes a message action context as a single messageId string into the object being built.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ActionExecutionDataContextMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeActionExecutionDataContextMessage(value: ActionExecutionDataContextMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("messageId", value.messageId)
}
