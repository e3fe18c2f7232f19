/*
 * Writes a to-do anchor: tempId always and id only when set, so an anchor with a null id carries
 * just its tempId.
 */
package circlet.client.api.impl

import circlet.client.api.TodoAnchor
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTodoAnchor(value: TodoAnchor, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val id = value.id
    if (id != null) {
        context.putString("id", id)
    }
    context.putString("tempId", value.tempId)
}
