/*
 * Writes an MCImage as its single "url" string, which is always written.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCImage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCImage(value: MCImage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("url", value.url)
}
