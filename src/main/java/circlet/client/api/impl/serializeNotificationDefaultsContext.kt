/*
 * Writes a NotificationDefaultsContext as a JSON object in which both messageId and channelId are
 * optional, so when both are null no key is written at all.
 */
package circlet.client.api.impl

import circlet.client.api.NotificationDefaultsContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeNotificationDefaultsContext(value: NotificationDefaultsContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val messageId = value.messageId
    if (messageId != null) {
        context.putString("messageId", messageId)
    }
    val channelId = value.channelId
    if (channelId != null) {
        context.putString("channelId", channelId)
    }
}
