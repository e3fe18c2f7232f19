/*
 * Writes dump progress as JSON: a done flag and an int percents value, both always present.
 */
package circlet.client.api.impl

import circlet.client.api.DbDumpProgressDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDbDumpProgressDTO(value: DbDumpProgressDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("done", value.done)
    context.putInt("percents", value.percents)
}
