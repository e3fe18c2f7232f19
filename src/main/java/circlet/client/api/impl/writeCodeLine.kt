/*
 * Writes a CodeLine into a JSON builder: text and indent always, and lineNumber and the syntax
 * list only when they are not null.
 */
package circlet.client.api.impl

import circlet.client.api.CodeLine
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.code.SyntaxMarkup
import runtime.json.JsonBuilderContext

fun writeCodeLine(value: CodeLine, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    val lineNumber = value.lineNumber
    if (lineNumber != null) context.putInt("lineNumber", lineNumber)
    context.putInt("indent", value.indent)
    val syntax = value.syntax
    // Each SyntaxMarkup becomes an object in the array via serializeSyntaxMarkup; an empty list
    // still writes an empty array.
    if (syntax != null) context.putArray("syntax") { for (item in syntax) addObject { serializeSyntaxMarkup(item, this, registry) } }
}
