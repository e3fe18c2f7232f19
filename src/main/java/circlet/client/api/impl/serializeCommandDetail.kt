/*
 * Writes a command's name and description as two required strings. Nothing else is written.
 */
package circlet.client.api.impl

import circlet.client.api.apps.CommandDetail
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCommandDetail(value: CommandDetail, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putString("description", value.description)
}
