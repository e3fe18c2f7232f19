/*
 * Writes the arena id and, when present, the order as a string array. A null order leaves the key
 * out, while an empty list writes [].
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatContactsGroupOrderRecord(value: ChatContactsGroupOrderRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    val order = value.order
    if (order != null) {
        context.putArray("order") { for (item in order) addString(item) }
    }
}
