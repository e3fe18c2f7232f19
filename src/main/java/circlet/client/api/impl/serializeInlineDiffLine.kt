/*
 * Writes one InlineDiffLine: its text and start and end indexes always, the line type and old and
 * new line numbers when set, and markup and range lists when present.
 */
package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.code.DiffLineType
import runtime.code.InlineDiffLine
import runtime.code.SyntaxMarkup
import runtime.json.JsonBuilderContext
import runtime.text.TextRange

fun serializeInlineDiffLine(value: InlineDiffLine, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    val type = value.type
    if (type != null) {
        context.putString("type", type.name)
    }
    // A null line number drops its key, so a line with only an old number, or only a new one, is
    // written with just that key.
    val oldLineNumber = value.oldLineNumber
    if (oldLineNumber != null) {
        context.putInt("oldLineNumber", oldLineNumber)
    }
    val newLineNumber = value.newLineNumber
    if (newLineNumber != null) {
        context.putInt("newLineNumber", newLineNumber)
    }
    context.putInt("startIndex", value.startIndex)
    context.putInt("endIndex", value.endIndex)
    val syntaxMarkups = value.syntaxMarkups
    if (syntaxMarkups != null) {
        // Markups and ranges go to their own writers, serializeSyntaxMarkup and
        // serializeTextRange, rather than through serializePolymorphic.
        context.putArray("syntaxMarkups") { for (item in syntaxMarkups) addObject { serializeSyntaxMarkup(item, this, registry) } }
    }
    val changedRanges = value.changedRanges
    if (changedRanges != null) {
        context.putArray("changedRanges") { for (item in changedRanges) addObject { serializeTextRange(item, this, registry) } }
    }
    val filteredRanges = value.filteredRanges
    if (filteredRanges != null) {
        context.putArray("filteredRanges") { for (item in filteredRanges) addObject { serializeTextRange(item, this, registry) } }
    }
}
