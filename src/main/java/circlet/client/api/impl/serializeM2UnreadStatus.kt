/*
 * Writes an unread status: "arenaId", "id", the "unread" flag and two Ints, "counter" and "count",
 * which come from separate fields. All five keys are always written.
 */
package circlet.client.api.impl

import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2UnreadStatus(value: M2UnreadStatus, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putInt("counter", value.counter)
    context.putString("id", value.id)
    context.putBoolean("unread", value.unread)
    context.putInt("count", value.count)
}
