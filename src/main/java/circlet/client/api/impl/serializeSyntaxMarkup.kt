/*
 * Writes a SyntaxMarkup: its optional type as an enum name, followed by its range.
 */
package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.code.SyntaxMarkup
import runtime.code.SyntaxMarkupType
import runtime.json.JsonBuilderContext
import runtime.text.TextRange

fun serializeSyntaxMarkup(value: SyntaxMarkup, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val type = value.type
    if (type != null) {
        context.putString("type", type.name)
    }
    // The range is always written, as a nested object filled by serializeTextRange.
    context.putObject("range") { serializeTextRange(value.range, this, registry) }
}
