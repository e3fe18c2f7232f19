/*
 * Writes a hide-resolved setting's group id, name and channel types. All three are required, so
 * every key is always present.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatHideResolvedContactsSetting(value: ChatHideResolvedContactsSetting, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("groupId", value.groupId)
    context.putString("name", value.name)
    // channelTypes is written as a plain string array in list order.
    context.putArray("channelTypes") { for (item in value.channelTypes) addString(item) }
}
