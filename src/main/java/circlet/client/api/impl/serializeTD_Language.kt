/*
 * Writes a TD_Language with all seven fields as plain strings and no optional keys: id, code,
 * name, nativeName, the two name titles, and arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_Language(value: TD_Language, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("code", value.code)
    context.putString("name", value.name)
    context.putString("nativeName", value.nativeName)
    context.putString("firstNameTitle", value.firstNameTitle)
    context.putString("lastNameTitle", value.lastNameTitle)
    context.putString("arenaId", value.arenaId)
}
