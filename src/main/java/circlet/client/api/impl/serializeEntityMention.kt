/*
 * Writes an EntityMention as the integer position and length plus the link string; all three keys
 * are always present.
 */
package circlet.client.api.impl

import circlet.client.api.EntityMention
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEntityMention(value: EntityMention, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("position", value.position)
    context.putInt("length", value.length)
    context.putString("link", value.link)
}
