/*
 * Writes an unread-status record for a chat group as four plain keys plus "status", a nested
 * object. All five keys are always written. The status goes through serializePolymorphic rather
 * than through a direct call to serializeM2UnreadStatus.
 */
package circlet.client.api.impl

import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ChatGroupUnreadStatusRecord(value: M2ChatGroupUnreadStatusRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("group", value.group)
    context.putObject("status") { serializePolymorphic(value.status, this, registry) }
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
}
