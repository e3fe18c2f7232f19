/*
 * Writes a PostponedMessageWebNotificationEvent as the channel reference reduced to its fullId()
 * string, plus the id string; both keys are always written.
 */
package circlet.client.api.impl

import circlet.client.api.chat.PostponedMessageWebNotificationEvent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePostponedMessageWebNotificationEvent(value: PostponedMessageWebNotificationEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channel", value.channel.fullId())
    context.putString("id", value.id)
}
