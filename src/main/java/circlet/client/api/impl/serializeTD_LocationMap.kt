/*
 * Writes a TD_LocationMap: id and picture as strings, the creation time, then the optional
 * dimensions.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationMap
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_LocationMap(value: TD_LocationMap, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("picture", value.picture)
    // created becomes a nested object through serializeKDateTime, not an epoch-millisecond number.
    context.putObject("created") { serializeKDateTime(value.created, this, registry) }
    val width = value.width
    if (width != null) {
        // Width and height are each written only when non-null.
        context.putInt("width", width)
    }
    val height = value.height
    if (height != null) {
        context.putInt("height", height)
    }
}
