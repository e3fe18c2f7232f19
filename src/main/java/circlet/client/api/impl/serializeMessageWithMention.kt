/*
 * Writes a MessageWithMention as a JSON object: the contact and message references as fullId()
 * strings, followed by four optional flags.
 */
package circlet.client.api.impl

import circlet.client.api.MessageWithMention
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageWithMention(value: MessageWithMention, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both references are flattened to their fullId() strings rather than nested objects.
    context.putString("contact", value.contact.fullId())
    context.putString("message", value.message.fullId())
    // Each of the four Boolean flags is nullable. Null omits its key, while true or false is
    // written, so absence and false stay distinct in the output.
    val canHaveThreads = value.canHaveThreads
    if (canHaveThreads != null) {
        context.putBoolean("canHaveThreads", canHaveThreads)
    }
    val firstAfterLimit = value.firstAfterLimit
    if (firstAfterLimit != null) {
        context.putBoolean("firstAfterLimit", firstAfterLimit)
    }
    val canViewReactions = value.canViewReactions
    if (canViewReactions != null) {
        context.putBoolean("canViewReactions", canViewReactions)
    }
    val canAddReactions = value.canAddReactions
    if (canAddReactions != null) {
        context.putBoolean("canAddReactions", canAddReactions)
    }
}
