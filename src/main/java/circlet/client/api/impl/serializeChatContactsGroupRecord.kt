/*
 * Writes a contacts group record: its required fields first, then types, hidden and
 * duplicateInHome, each only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatContactsGroupDuplicateInHome
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatContactsGroupRecord(value: ChatContactsGroupRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("icon", value.icon)
    context.putString("name", value.name)
    context.putInt("order", value.order)
    // status is nested as an object whose shape serializePolymorphic chooses from its runtime
    // type.
    context.putObject("status") { serializePolymorphic(value.status, this, registry) }
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
    val types = value.types
    // A null types list omits the key, while an empty list still writes an empty array, so readers
    // can tell the two apart.
    if (types != null) {
        context.putArray("types") { for (item in types) addString(item) }
    }
    val hidden = value.hidden
    if (hidden != null) {
        context.putBoolean("hidden", hidden)
    }
    val duplicateInHome = value.duplicateInHome
    // duplicateInHome is written by its enum constant name.
    if (duplicateInHome != null) {
        context.putString("duplicateInHome", duplicateInHome.name)
    }
}
