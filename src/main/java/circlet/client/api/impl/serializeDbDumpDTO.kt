package circlet.client.api.impl

import circlet.client.api.DbDumpDTO
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDbDumpDTO(value: DbDumpDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putObject("createdAt") { serializePolymorphic(value.createdAt, this, registry) }
}
