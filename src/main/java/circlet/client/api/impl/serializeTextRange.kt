/*
 * Writes a text range as exactly two int fields, start and length, and no other property of the
 * range.
 */
package circlet.client.api.impl

import runtime.text.TextRange
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parseTextRange reads.
fun serializeTextRange(value: TextRange, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("start", value.start)
    context.putInt("length", value.length)
}
