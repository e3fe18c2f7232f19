/*
 * Writes an AvatarCropSquare as three required ints, x, y and length, in that order, copied
 * directly from the value.
 */
package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAvatarCropSquare(value: AvatarCropSquare, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("x", value.x)
    context.putInt("y", value.y)
    context.putInt("length", value.length)
}
