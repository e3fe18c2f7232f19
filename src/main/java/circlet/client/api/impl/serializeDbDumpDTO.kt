/*
 * Writes a database dump entry as JSON: its name, and its creation time converted with
 * toEpochMillis() and stored as a long.
 */
package circlet.client.api.impl

import circlet.client.api.DbDumpDTO
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeDbDumpDTO(value: DbDumpDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putLong("createdAt", value.createdAt.toEpochMillis())
}
