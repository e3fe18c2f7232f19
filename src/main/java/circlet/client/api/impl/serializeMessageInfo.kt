/*
 * Writes a MessageInfo as a JSON object: id, text, time as a Long and the author as a nested
 * object, followed by two optional fields.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.MessageInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageInfo(value: MessageInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("text", value.text)
    context.putLong("time", value.time)
    context.putObject("author") { serializePolymorphic(value.author, this, registry) }
    val attachments = value.attachments
    if (attachments != null) {
        // attachments is a single string here, not an array, and is written as-is when non-null.
        context.putString("attachments", attachments)
    }
    // A null inThirdPerson omits the key, but false is still written.
    val inThirdPerson = value.inThirdPerson
    if (inThirdPerson != null) {
        context.putBoolean("inThirdPerson", inThirdPerson)
    }
}
