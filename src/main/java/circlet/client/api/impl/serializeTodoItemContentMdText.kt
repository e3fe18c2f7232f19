/*
 * Writes markdown to-do text: the text string and an mdMarkup object, which serializeMdMarkup
 * fills with an unfurl array.
 */
package circlet.client.api.impl

import circlet.client.api.TodoItemContentMdText
import circlet.platform.api.MdMarkup
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTodoItemContentMdText(value: TodoItemContentMdText, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    context.putObject("mdMarkup") { serializeMdMarkup(value.mdMarkup, this, registry) }
}

// Writes what parse_MdMarkup reads.
fun serializeMdMarkup(value: MdMarkup, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each unfurl goes through serializeUnfurl directly, not serializePolymorphic, and an empty
    // list still writes an empty array.
    context.putArray("unfurl") { for (item in value.unfurl) addObject { serializeUnfurl(item, this, registry) } }
}
