/*
 * Writes a message deletion as JSON holding a single key, the id string.
 */
package circlet.client.api.impl

import circlet.client.api.DeleteMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDeleteMessage(value: DeleteMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
}
