/*
 * Writes the emoji list when present. A null list writes no key, while an empty list writes [], so
 * the two stay distinct for a reader.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilterIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatMessageReactionSubscriptionFilterIn(value: ChatMessageReactionSubscriptionFilterIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val emojis = value.emojis
    if (emojis != null) {
        context.putArray("emojis") { for (item in emojis) addString(item) }
    }
}
