/*
 * Writes the filter's emoji list as a string array under "emojis". The list is non-null here, so
 * the key is always present, possibly as [].
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatMessageReactionSubscriptionFilter(value: ChatMessageReactionSubscriptionFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("emojis") { for (item in value.emojis) addString(item) }
}
