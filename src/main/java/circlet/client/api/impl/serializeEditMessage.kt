/*
 * Writes an EditMessage: the optional pending flag first, then the required text and id, then
 * optional attachments and mentions arrays.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.EditMessage
import circlet.client.api.EntityMention
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEditMessage(value: EditMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val pending = value.pending
    if (pending != null) {
        context.putBoolean("pending", pending)
    }
    context.putString("text", value.text)
    context.putString("id", value.id)
    // A null list omits its key, while an empty list writes an empty array, so the output for null
    // differs from the output for an empty list. Each element is nested through
    // serializePolymorphic.
    val attachments = value.attachments
    if (attachments != null) {
        context.putArray("attachments") { for (item in attachments) addObject { serializePolymorphic(item, this, registry) } }
    }
    val mentions = value.mentions
    if (mentions != null) {
        context.putArray("mentions") { for (item in mentions) addObject { serializePolymorphic(item, this, registry) } }
    }
}
