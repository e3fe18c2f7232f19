/*
 * Writes a subscriber counter. The arenaId is written as a string and the count as an int under
 * "counter". The temporaryId is written only when non-null; otherwise that key is left out.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSubscribersCounter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelSubscribersCounter(value: ChannelSubscribersCounter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putInt("counter", value.counter)
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
}
